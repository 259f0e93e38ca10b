/*
 * Finds one ServiceHandler implementation and at most one implementation each of four other
 * handler interfaces, by scanning the Java classpath with the Reflections library, and hands their
 * instances to the UI. Each class found must offer a public static no-argument getInstance method,
 * which is called reflectively. The helper is a lazily built singleton, so the scan runs only on
 * the first getInstance call that succeeds. A missing ServiceHandler or any duplicate
 * implementation ends construction with a RuntimeException. The other four handlers are optional
 * and stay null when absent, or when their class does not also implement ServiceHandler.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.client.shared.CustomerRequestHanlder;
import de.torlaren.inf.cw.shop.client.shared.ProductManagementHandler;
import de.torlaren.inf.cw.shop.client.shared.ServiceHandler;
import de.torlaren.inf.cw.shop.client.shared.ShoppingCartManagementHandler;
import de.torlaren.inf.cw.shop.client.shared.VATCalculatorHandler;

import java.util.Set;

import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;

/**
 * Helps to get implementations of {@link ServiceHandler} subclasses.
 * 
 */
final class ServiceHandlerHelper {
	/**
	 * Set by the first getInstance call whose construction completes; if the constructor throws,
	 * this stays null and the next call scans again.
	 */
	private static ServiceHandlerHelper instance = null;
	
	/**
	 * Never null once construction has returned, because the constructor throws instead.
	 */
	private ServiceHandler serviceHandler;
	/**
	 * Null if no implementation exists or if the one found does not also implement ServiceHandler;
	 * the same holds for the three fields below.
	 */
	private VATCalculatorHandler vatCalculatorHandler;
	private ShoppingCartManagementHandler shoppingCartManagementHandler;
	private ProductManagementHandler warehouseManagementHandler;
	private CustomerRequestHanlder contactFormHanlder;
	
	
	private ServiceHandlerHelper() {
		// Reflections use the java classpath for the class scan
		Reflections reflections = new Reflections(ClasspathHelper.forJavaClassPath());
		
		if (serviceHandler == null) {
			Set<Class<? extends ServiceHandler>> handlers = reflections.getSubTypesOf(ServiceHandler.class); 
			// Two or more classes fail here; zero classes pass this check and are caught by the
			// null test after the loop.
			if (handlers.size() > 1) {
				throw new RuntimeException("There are more than one Service-Handler implemented.");
			}
			
			for (Class<? extends ServiceHandler> tempHandler : handlers) {
				if (serviceHandler == null) {
					try {
						// invoke(null) calls getInstance without a target object. A missing public
						// getInstance, a non-static one, a call that throws or a result of the
						// wrong type all land in the catch and are rethrown with only this
						// message.
						serviceHandler = (ServiceHandler) tempHandler.getMethod("getInstance").invoke(null);
					} catch (Exception ex) {
						throw new RuntimeException("Error while getting the Service-Handler-Instance.");
					}
				}
			}
			if (serviceHandler == null) {
				throw new RuntimeException("There is no Service-Handler implemented.");
			} 
		}
		
		// VAT-Calculator-Handler
		Set<Class<? extends VATCalculatorHandler>> handlers = reflections.getSubTypesOf(VATCalculatorHandler.class);
		if (handlers.size() > 1) {
			throw new RuntimeException("There are more than one VAT-Calculator-Handler implemented.");
		}
		// Zero implementations is allowed and leaves vatCalculatorHandler null, so
		// getVATCalculationHandler can return null.
		if (handlers.size() > 0) {
			Class<? extends VATCalculatorHandler> tempHandler = handlers.iterator().next();
			// A class that implements VATCalculatorHandler but not ServiceHandler is only reported
			// on standard output and is not rejected; the field stays null. The three blocks below
			// follow the same pattern.
			if (ServiceHandler.class.isAssignableFrom(tempHandler)) {
				try {
					vatCalculatorHandler = (VATCalculatorHandler) tempHandler.getMethod("getInstance").invoke(null);
				} catch (Exception ex) {
					throw new RuntimeException("Error while getting the VAT-Calculator-Handler-Instance.");
				}
			} else {
				System.out.println("VAT-Calculator-Handler must implement Service-Handler.");
			}
		}
		
		// Shopping-Cart-Management-Handler
		Set<Class<? extends ShoppingCartManagementHandler>> shoppingCartHandlers = 
				reflections.getSubTypesOf(ShoppingCartManagementHandler.class);
		if (shoppingCartHandlers.size() > 1) {
			throw new RuntimeException("There are more than one Shopping-Cart-Management-Handler implemented.");
		}
		if (shoppingCartHandlers.size() > 0) {
			Class<? extends ShoppingCartManagementHandler> tempHandler = shoppingCartHandlers.iterator().next();
			if (ServiceHandler.class.isAssignableFrom(tempHandler)) {
				try {
					shoppingCartManagementHandler = (ShoppingCartManagementHandler) tempHandler.getMethod("getInstance").invoke(null);
				} catch (Exception ex) {
					throw new RuntimeException("Error while getting the Shopping-Cart-Management-Handler-Instance.");
				}
			} else {
				System.out.println("Shopping-Cart-Management-Handler must implement Service-Handler.");
			}
		}
		
		// Warehouse-Management-Handler
		Set<Class<? extends ProductManagementHandler>> warehouseHandlers = 
				reflections.getSubTypesOf(ProductManagementHandler.class);
		if (warehouseHandlers.size() > 1) {
			throw new RuntimeException("There are more than one Warehouse-Management-Handler implemented.");
		}
		if (warehouseHandlers.size() > 0) {
			Class<? extends ProductManagementHandler> tempHandler = warehouseHandlers.iterator().next();
			if (ServiceHandler.class.isAssignableFrom(tempHandler)) {
				try {
					warehouseManagementHandler = (ProductManagementHandler) tempHandler.getMethod("getInstance").invoke(null);
				} catch (Exception ex) {
					throw new RuntimeException("Error while getting the Warehouse-Management-Handler-Instance.");
				}
			} else {
				System.out.println("Warehouse-Management-Handler must implement Service-Handler.");
			}
		}
		
		// Contact-Form-Handler
		Set<Class<? extends CustomerRequestHanlder>> contactFormHandlers = 
				reflections.getSubTypesOf(CustomerRequestHanlder.class);
		if (contactFormHandlers.size() > 1) {
			throw new RuntimeException("There are more than one Contact-Form-Handler implemented.");
		}
		if (contactFormHandlers.size() > 0) {
			Class<? extends CustomerRequestHanlder> tempHandler = contactFormHandlers.iterator().next();
			if (ServiceHandler.class.isAssignableFrom(tempHandler)) {
				try {
					contactFormHanlder = (CustomerRequestHanlder) tempHandler.getMethod("getInstance").invoke(null);
				} catch (Exception ex) {
					throw new RuntimeException("Error while getting the Contact-Form-Handler-Instance.");
				}
			} else {
				System.out.println("Contact-Form-Handler must implement Service-Handler.");
			}
		}
	}
	
	/**
	 * The static instance getter
	 * @return instance of the helper
	 */
	public static ServiceHandlerHelper getInstance() {
		// Only the first call builds the helper and so runs the classpath scan; later calls return
		// the same object.
		if (instance == null) {
			instance = new ServiceHandlerHelper();
		}
		return instance;
	}
	
	/**
	 * @return The {@link ServiceHandler}
	 */
	public ServiceHandler getServiceHandler() {
		return serviceHandler;
	}
	
	/**
	 * @return The {@link VATCalculatorHandler}
	 */
	public VATCalculatorHandler getVATCalculationHandler() {
		return vatCalculatorHandler;
	}
	
	/**
	 * @return The {@link ShoppingCartManagementHandler}
	 */
	public ShoppingCartManagementHandler getShoppingCartManagementHandler() {
		return shoppingCartManagementHandler;
	}
	
	/**
	 * @return The {@link ProductManagementHandler}
	 */
	public ProductManagementHandler getWarehouseManagementHandler() {
		return warehouseManagementHandler;
	}
	
	/**
	 * @return The {@link CustomerRequestHanlder}
	 */
	public CustomerRequestHanlder getContactFormHanlder() {
		return contactFormHanlder;
	}
	
}
