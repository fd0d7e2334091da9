// Stand-in for Google Play services' Result: the outcome of a pending call.
package com.google.android.gms.common.api;

public interface Result {
}
