/*
 * Holds the description of one HTTP request: its id, type, URL, headers, form parameters, JSON
 * body fields and files. The constructor sets only the id, type and URL, so every map stays null
 * until its setter is called. The setters, except setRequestId, return this so a request can be
 * built in a chain.
 */
package com.lorleria.qybaseutil.entity;

import com.lorleria.qybaseutil.mvp.RequestType;

import java.util.HashMap;
import java.util.List;

public class LinkedRequestEntity {
    private int requestId;
    private String url;
    /**
     * Form parameters as name to value pairs; getParement returns the stored map itself, so
     * changes to it change the request.
     */
    private HashMap<String , String> parement;
    private HashMap<String , String> header;
    /**
     * Maps a field name to a single file path; fileList holds several paths under one field name.
     */
    private HashMap<String , String> files;
    private RequestType requestType;
    private HashMap<String , Object> jsonParement;
    private HashMap<String , List<String>> fileList;

    public LinkedRequestEntity(int requestId, RequestType requestType ,String url) {
        this.requestId = requestId;
        this.url = url;
        this.requestType = requestType;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public LinkedRequestEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public HashMap<String, String> getParement() {
        return parement;
    }

    /**
     * Keeps the reference it is given, so later edits to the caller's map are visible here.
     */
    public LinkedRequestEntity setParement(HashMap<String, String> parement) {
        this.parement = parement;
        return this;
    }

    public HashMap<String, String> getFiles() {
        return files;
    }

    public LinkedRequestEntity setFiles(HashMap<String, String> files) {
        this.files = files;
        return this;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public LinkedRequestEntity setHeader(HashMap<String, String> header) {
        this.header = header;
        return this;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public LinkedRequestEntity setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    public HashMap<String, Object> getJsonParement() {
        return jsonParement;
    }

    public LinkedRequestEntity setJsonParement(HashMap<String, Object> jsonParement) {
        this.jsonParement = jsonParement;
        return this;
    }

    public HashMap<String, List<String>> getFileList() {
        return fileList;
    }

    public LinkedRequestEntity setFileList(HashMap<String, List<String>> fileList) {
        this.fileList = fileList;
        return this;
    }
}
