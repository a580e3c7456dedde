// Stand-in for the closed string and crypto library (com.coke.Coke): passes data through.
package com.coke;

public class Coke {

    public static String dr(String s) {
        return s;
    }

    public static String ep(String s) {
        return s;
    }
}
