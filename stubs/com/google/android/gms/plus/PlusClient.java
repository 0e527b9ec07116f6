package com.google.android.gms.plus;

/** Stand-in for Google Play services' PlusClient: a type only. */
public class PlusClient {
}
