package de.torlaren.inf.cw.car_financing.client.shared;

import java.util.Observable;

/**
 * Base type of every service implementation. The client's ServiceHandlerHelper finds the
 * subclasses on the class path and calls their static <code>getInstance()</code>; the panels
 * observe the instance for changes the service reports.
 */
public abstract class ServiceHandler extends Observable {
}
