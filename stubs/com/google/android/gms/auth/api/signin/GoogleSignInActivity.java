// Stand-in for Google's sign-in screen: it signs in the account that the google.cuenta system property names, else cancels.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The setting: -Dgoogle.cuenta=email|First|Last|id, e.g. ana@example.com|Ana|Ruiz|1001 (the id is
 * accepted and not used). Unset or blank, the sign-in is cancelled. The screen answers at once
 * through its activity result: RESULT_OK with the account, or RESULT_CANCELED with no data.
 */
public class GoogleSignInActivity extends Activity {

    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_DISPLAY_NAME = "display_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("google.cuenta", "").trim();
        if (account.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            String[] part = (account + "|||").split("\\|", -1);
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_EMAIL, part[0].trim())
                    .putExtra(EXTRA_DISPLAY_NAME, (part[1].trim() + " " + part[2].trim()).trim()));
        }
        finish();
    }
}
