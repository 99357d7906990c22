// Stand-in for Google sign-in's GoogleSignInClient: the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    // No activity answers this intent here: whoever runs the app hands the result back to
    // onActivityResult, and GoogleSignIn.getSignedInAccountFromIntent answers with GoogleSignIn.setAccount's account.
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
    }
}
