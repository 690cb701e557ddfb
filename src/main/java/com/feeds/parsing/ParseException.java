package com.feeds.parsing;

/**
 * The feed is not well-formed XML.
 */
public class ParseException extends Exception {

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
