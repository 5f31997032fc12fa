/*
 * Contract for a controller that exposes its session, tracks an event in exchange for a UUID, and
 * pauses.
 */
package controller;

import java.util.UUID;

import events.SessionEvent;

public interface Controller {

    ControllerSession getSession();

    UUID track(SessionEvent event);

    void pause();
}
