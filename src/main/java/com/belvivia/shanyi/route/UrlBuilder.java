package com.belvivia.shanyi.route;

public class UrlBuilder {
    private String baseUrl;
    private String query = "";
    private boolean hasParams;

    public UrlBuilder(String path) {
        baseUrl = RouteTable.SCHEME + "://" + path;
    }

    public UrlBuilder putDouble(String name, double value) {
        return appendParam(name, value + "");
    }

    public UrlBuilder putInt(String name, int value) {
        return appendParam(name, value + "");
    }

    public UrlBuilder appendParam(String name, String value) {
        String prefix = hasParams ? "&" : "?";
        query += (prefix + name + "=" + value);
        hasParams = true;
        return this;
    }

    public UrlBuilder putBoolean(String name, boolean value) {
        return appendParam(name, value + "");
    }

    /**
     * Returns the built url and resets the query so the builder can be reused.
     */
    @Override
    public String toString() {
        // A second call returns only the base url, so call this once per build.
        String url = baseUrl + query;
        query = "";
        hasParams = false;
        return url;
    }

}
