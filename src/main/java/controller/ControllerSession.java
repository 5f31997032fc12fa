/*
 * Marker subtype of Session that adds no members of its own.
 */
package controller;

import base.Session;

public interface ControllerSession extends Session {

}
