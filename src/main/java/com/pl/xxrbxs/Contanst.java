/*
 * Holds the HMS app and CP identifiers and the RSA key pair strings that UnityPlayerActivity
 * passes, all four together, to GameLoginSignUtil.checkLoginSign when an authenticated player logs
 * in.
 */
package com.pl.xxrbxs;

public class Contanst {
    //RSA密钥 HMS

    //HMS appid and cpid
    public static final String AppID = "YOUR_HMS_APP_ID";
    public static final String CpID = "YOUR_HMS_CP_ID";

    /**
     * Passed as the public-key argument in the same sign-check call as PrivateKey.
     */
    public static final String PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnrwScSQRSLkMGGHXoVMyHLlySrZ7ZIxORmltsGBTpK57TtlvKB1BtArPTNKOB6LzSmIsAYEZEFUBK7GRnH4f9cUU2AvW1GefMbsPqlZ76tht8HEaMbwsiwfF3H28dq1H/wJhfpMlhPOSk9w8VdN6ppRi3Nxo6kyCou1yintd57vGC1byiuVcxKg1Yeu60kFqfBx1zFKXFBRjEehtl+zZV+9IE0Tq0lW/lw78aoCZo6936Padlchovmtj0jfxOsGvT6+vyc3YBEo/6GZNgF4nt58keqCuMo/jrKYJotsqHj3xhQ64ScnHYI9NAb57ec8P1OWvvK2Q1OCW2k7uBhRq8QIDAQAB";
    public static final String PrivateKey = "YOUR_RSA_PRIVATE_KEY";

}
