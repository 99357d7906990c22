// Stand-in for Google sign-in: the sign-in answers with the account a test or the runner set beforehand
// through setAccount, or fails as cancelled (status 12501) when none is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    private static GoogleSignInAccount account;

    public static synchronized void setAccount(GoogleSignInAccount googleAccount) {
        account = googleAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(12501, "cancelled")));
        }
        return Tasks.forResult(account);
    }

    /** The account set beforehand when its e-mail is the given account name, else null. */
    public static synchronized GoogleSignInAccount accountFor(String email) {
        return account != null && account.getEmail() != null && account.getEmail().equals(email) ? account : null;
    }
}
