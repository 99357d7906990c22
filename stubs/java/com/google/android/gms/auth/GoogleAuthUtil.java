// Stand-in for Google Play services' OAuth token source (a sign-in service, not rebuilt): the token
// of an account is the id token of the account set on the GoogleSignIn stand-in with that e-mail.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.accountFor(accountName);
        if (account == null) throw new GoogleAuthException("no signed-in account " + accountName);
        return account.getIdToken();
    }

    /** Tokens are not cached here, so there is nothing to clear. */
    public static void clearToken(Context context, String token) {
    }
}
