/*
 * Holds the logged-in user in static fields: the login type and whichever Customer or Salesman it
 * names.
 */
package com.valnoria.bayerler.model;

public class Session {
    public static class Current {
        public static LoginType LoginType;
        public static Customer Customer;
        public static Salesman Salesman;
    }

    public enum LoginType {
        Customer(0),
        Salesman(1);

        private int type;

        LoginType(int type) {
            this.type = type;
        }

        /**
         * Sent to the service as the user type.
         */
        public int getNumericType() {
            return type;
        }
    }
}
