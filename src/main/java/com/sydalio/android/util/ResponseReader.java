// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android.util;

import android.util.JsonReader;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Streaming reader of the SDK's JSON: the platform JsonReader, counting the characters it reads
 * in contentLength.
 */
public class ResponseReader {

    public long contentLength = 0;
    public final JsonReader reader;

    public ResponseReader(Reader in) {
        reader = new JsonReader(new FilterReader(in) {
            @Override
            public int read(char[] buffer, int offset, int count) throws IOException {
                int read = super.read(buffer, offset, count);
                if (read > 0) {
                    contentLength += read;
                }
                return read;
            }
        });
    }

    public void expect(TokenType token) throws IOException {
        if (token == TokenType.BEGIN_OBJECT) {
            reader.beginObject();
        } else {
            reader.endObject();
        }
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public String nextName() throws IOException {
        return reader.nextName();
    }

    public String nextString() throws IOException {
        return reader.nextString();
    }

    public int nextInt() throws IOException {
        return reader.nextInt();
    }

    public boolean nextBoolean() throws IOException {
        return reader.nextBoolean();
    }

    public void skipValue() throws IOException {
        reader.skipValue();
    }
}
