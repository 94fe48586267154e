// Stand-in for the app's backend server (not available here): one API endpoint.
package com.mm.michat.server;

/**
 * Answers one API path. Runs while the server state is locked, so it may read and change the
 * state freely. A refusal is thrown as ApiError and becomes an errno reply.
 */
public interface Endpoint {

    Reply handle(ApiRequest request) throws ApiError;
}
