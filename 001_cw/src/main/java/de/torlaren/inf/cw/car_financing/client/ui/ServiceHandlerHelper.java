package de.torlaren.inf.cw.car_financing.client.ui;

import de.torlaren.inf.cw.car_financing.client.shared.CarFinancingHandler;
import de.torlaren.inf.cw.car_financing.client.shared.ServiceHandler;

import java.util.Set;

import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;

/**
 * Provides read access to the {@link ServiceHandler} and {@link CarFinancingHandler} implementations.<br>
 * Automatically searches correct implementations and provides them through the <code>getServiceHandler()</code> and
 * getCarFinancingHandler() methods.<br>
 *
 */
final class ServiceHandlerHelper {
  /**
   * The singleton instance.
   */
  private static ServiceHandlerHelper instance;

  /**
   * The found service handler.
   */
  private ServiceHandler serviceHandler;

  /**
   * The found car financing handler.
   */
  private CarFinancingHandler carFinancingHandler;

  /**
   * Initializes a new <code>ServiceHandlerHelper</code> and searches for valid ServiceHandler implementations.<br>
   * Throws a <code>RuntimeException</code> if more than one implementation for each service handler was found.
   */
  private ServiceHandlerHelper() {
    // Initialize reflections
    Reflections reflections = new Reflections(ClasspathHelper.forJavaClassPath());

    // Search for ServiceHandler
    if (serviceHandler == null) {
      // Get all implemented ServiceHandlers
      Set<Class<? extends ServiceHandler>> handlers = reflections.getSubTypesOf(ServiceHandler.class);
      // At most one ServiceHandler implementation is allowed; two or more abort construction.
      if (handlers.size() > 1) {
        throw new RuntimeException("There are more than one Service-Handler implemented.");
      } else {
        // get instance
        for (Class<? extends ServiceHandler> tempHandler : handlers) {
          // Only the first class whose static getInstance succeeds is kept; later ones are
          // skipped.
          if (serviceHandler == null) {
            // set if ServiceHandler was not set before
            try {
              // Each implementation must offer a public static no-argument getInstance method;
              // invoke(null) works only for a static method.
              serviceHandler = (ServiceHandler) tempHandler.getMethod("getInstance").invoke(null);
            } catch (Exception ex) {
              ex.printStackTrace();
              throw new RuntimeException("Error while getting the Service-Handler-Instance.");
            }
          }
        }
        // An empty set of subtypes leaves the handler null and ends here.
        if (serviceHandler == null) {
          throw new RuntimeException("There is no Service-Handler implemented.");
        }
      }
    }

    // Search for CarFinancingHandler
    Set<Class<? extends CarFinancingHandler>> handlers = reflections.getSubTypesOf(CarFinancingHandler.class);
    // At most one CarFinancingHandler implementation is allowed; two or more abort construction.
    if (handlers.size() > 1) {
      throw new RuntimeException("There are more than one Car-Financing-Handler implemented.");
    }
    if (handlers.size() > 0) {
      Class<? extends CarFinancingHandler> tempHandler = handlers.iterator().next();
      // The car financing handler is only taken if it is also a ServiceHandler; otherwise it stays
      // null and only a message is printed.
      if (ServiceHandler.class.isAssignableFrom(tempHandler)) {
        try {
          // set instance
          carFinancingHandler = (CarFinancingHandler) tempHandler.getMethod("getInstance").invoke(null);
        } catch (Exception ex) {
          ex.printStackTrace();
          throw new RuntimeException("Error while getting the Car-Financing-Handler-Instance.");
        }
      } else {
        System.out.println("Car-Financing-Handler must implement Service-Handler.");
      }
    }
  }

  /**
   * Gets the singleton instance.<br>
   * 
   * @return Instance of {@link ServiceHandlerHelper}
   */
  public static ServiceHandlerHelper getInstance() {
    // Lazy creation without synchronization; two threads calling at once could each run the
    // classpath scan.
    if (instance == null) {
      instance = new ServiceHandlerHelper();
    }
    return instance;
  }

  /**
   * Gets the instance of the ServiceHandler implementation, which was found during it's initialization.<br>
   * 
   * @return Instance of {@link ServiceHandler}
   */
  public ServiceHandler getServiceHandler() {
    return serviceHandler;
  }
  
  /**
   * Gets the instance of the CarFinancingHandler implementation, which was found during it's initialization.<br>
   * 
   * @return Instance of {@link CarFinancingHandler}
   */
  public CarFinancingHandler getCarFinancingHandler() {
    return carFinancingHandler;
  }
}
