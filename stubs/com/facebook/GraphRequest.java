// Stand-in for Facebook's GraphRequest: the "me" request answers, on the main thread, with the requested fields of the signed-in account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a "me" request from the signed-in token's own fields and posts the result to the main
 * looper without any network call.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, whose executeAsync fetches over the network and returns a
     * GraphRequestAsyncTask, this stub returns nothing and builds the reply locally before posting
     * it.
     */
    public void executeAsync() {
        final JSONObject me = me();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    /** Without a "fields" parameter only id and name come back; the e-mail needs the "email" permission. */
    private JSONObject me() {
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "id":
                        me.put("id", token.userId);
                        break;
                    case "name":
                        me.put("name", (token.firstName + " " + token.lastName).trim());
                        break;
                    case "first_name":
                        me.put("first_name", token.firstName);
                        break;
                    case "last_name":
                        me.put("last_name", token.lastName);
                        break;
                    case "email":
                        if (token.permissions.contains("email") && !token.email.isEmpty()) {
                            me.put("email", token.email);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me;
    }
}
