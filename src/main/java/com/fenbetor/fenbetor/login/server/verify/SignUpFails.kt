/*
 * Pairs each server failure string (response) with the text shown to the user (message);
 * HttpPhoneLoginServerService compares response against verify's status or signUp's message.
 */
package com.fenbetor.fenbetor.login.server.verify

enum class SignUpFails(val response : String, val message : String) {

    /**
     * Matching uses exact string equality, so each response must equal the server text character
     * for character.
     */
    Incorrect("unauthorized" ,"Sorry, this code is incorrect"),
    Expired("pin_expired" ,"Sorry, this code has expired"),
    NotLinked("no_linked_account","Sign In"),
    Linked("device_already_linked" ,"Sorry, this number has already been used. \n Send us an email to link your account."),
    Taken("Email is already in use." ,"Sorry, this email is already taken"),
    Internal("HTTP 500 Internal Server Error" ,"Looks like there was an error."),
    LinkedEmail("0", "This email is associated with an existing account. \n Would you like to login?"),
    LinkedFacebook("1", "This email is associated with an existing Facebook account. \n Would you like to login?")
}
