/*
 * The three HTTP request methods used: GET, POST and DELETE.
 */
package app.core;

public enum HttpMethod {
    GET, POST, DELETE
}
