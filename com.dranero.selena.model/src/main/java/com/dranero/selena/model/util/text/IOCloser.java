package com.dranero.selena.model.util.text;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Closes a reader and a stream in finally blocks. Either may be null; an IOException on close is
 * swallowed, since the work it guarded is already done or already failed.
 */
public class IOCloser {

    public static void perform(Reader reader, InputStream input) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
