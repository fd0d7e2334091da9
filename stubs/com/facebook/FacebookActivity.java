// Stand-in for Facebook's login screen: it signs in the account that the facebook.cuenta system property names, else cancels.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The setting: -Dfacebook.cuenta=email|First|Last|id, e.g. ana@example.com|Ana|Ruiz|1001.
 * The e-mail may be left empty (an account without one); an empty id makes the sign-in fail.
 * Unset or blank, the sign-in is cancelled. The screen answers at once through its activity
 * result (RESULT_OK with the account, or RESULT_CANCELED) to whoever started it for REQUEST_CODE.
 */
public class FacebookActivity extends Activity {

    public static final int REQUEST_CODE = 0xface;
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_ID = "id";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_FIRST_NAME = "first_name";
    static final String EXTRA_LAST_NAME = "last_name";

    public static Intent newIntent(Context context, List<String> permissions) {
        return new Intent(context, FacebookActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("facebook.cuenta", "").trim();
        if (account.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            String[] part = (account + "|||").split("\\|", -1);
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_EMAIL, part[0].trim())
                    .putExtra(EXTRA_FIRST_NAME, part[1].trim())
                    .putExtra(EXTRA_LAST_NAME, part[2].trim())
                    .putExtra(EXTRA_ID, part[3].trim())
                    .putStringArrayListExtra(EXTRA_PERMISSIONS, permissions != null ? permissions : new ArrayList<String>()));
        }
        finish();
    }
}
