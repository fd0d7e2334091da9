// Stand-in for Facebook's GraphResponse: handed to a Graph request's callback beside its JSON object (the app reads only the object).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
