/*
 * Accumulates the url, headers, ordered parameters and file parts, and turns them into an OkHttp
 * request only in build, which wraps it in a RequestCall. build picks the body type from whether
 * any file was added: parameters go into a FormBody, or otherwise become text parts of a multipart
 * form ahead of the file parts. Headers are applied after the body is chosen.
 */
package com.mm.framework.http.builder;

import com.mm.framework.http.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a POST: url-encoded form, or multipart form as soon as a file is added. A parameter or
 * header whose value is null is left out of the request.
 */
public class PostFormBuilder {

    private String url;
    /**
     * Keyed by name, so adding a header twice keeps only the last value; request.header in build
     * sets rather than appends.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * A list of pairs rather than a map, so the same key may be sent several times, in the order
     * added.
     */
    private final List<String[]> params = new ArrayList<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.add(new String[]{key, value});
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Adds a file part named name, sent with the given file name.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * Adds one part named key per entry: the entry key is the file name sent.
     */
    public PostFormBuilder files(String key, Map<String, File> fileMap) {
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                addFile(key, entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : params) {
                // Pairs with a null key or value are dropped here, when the body is built, not
                // when they are added.
                if (param[0] != null && param[1] != null) {
                    form.add(param[0], param[1]);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) {
                if (param[0] != null && param[1] != null) {
                    multipart.addFormDataPart(param[0], param[1]);
                }
            }
            for (FileInput input : files) {
                // The type is guessed from the file name sent, not from the file on disk:
                // photo.jpg gives image/jpeg, and an unknown extension falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                // A RequestBody made from a File is read when the request is written, so the file
                // must still exist when execute sends it.
                multipart.addFormDataPart(input.name, input.filename, RequestBody.create(mediaType, input.file));
            }
            body = multipart.build();
        }
        // url must have been set by now; Request.Builder.url rejects null.
        Request.Builder request = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        return new RequestCall(request.build());
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
