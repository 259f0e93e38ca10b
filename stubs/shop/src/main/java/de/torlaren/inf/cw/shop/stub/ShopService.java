package de.torlaren.inf.cw.shop.stub;

import de.torlaren.inf.cw.person.server.entities.Address;
import de.torlaren.inf.cw.person.server.entities.Email;
import de.torlaren.inf.cw.person.server.entities.NaturalPerson;
import de.torlaren.inf.cw.person.server.entities.Person;
import de.torlaren.inf.cw.shop.client.shared.CustomerRequestHanlder;
import de.torlaren.inf.cw.shop.client.shared.ObservableObject;
import de.torlaren.inf.cw.shop.client.shared.ProductManagementHandler;
import de.torlaren.inf.cw.shop.client.shared.ServiceHandler;
import de.torlaren.inf.cw.shop.client.shared.ShoppingCartManagementHandler;
import de.torlaren.inf.cw.shop.server.entities.Product;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop server and the client-side service that talked to it (neither is part of
 * this code). It keeps the catalogue from products.csv, the stock and one cart in memory; an order
 * takes its items out of stock for good and is written to standard output, as is a customer
 * request.
 */
public final class ShopService extends ServiceHandler
        implements ProductManagementHandler, ShoppingCartManagementHandler, CustomerRequestHanlder {

    private static final double VAT_RATE = 0.19;

    private static ShopService instance;

    /** The products by item number; their number of items is the stock. */
    private final Map<String, Product> stock = new LinkedHashMap<>();

    /** One entry per item in the cart. */
    private final List<Product> cart = new ArrayList<>();

    private Person customer;

    private ShopService() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ShopService.class.getResourceAsStream("products.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    String[] column = line.split(";");
                    stock.put(column[0], new Product(column[0], column[1], column[2],
                            Double.parseDouble(column[3]), Integer.parseInt(column[4])));
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Called by the client's ServiceHandlerHelper.
     */
    public static synchronized ShopService getInstance() {
        if (instance == null) {
            instance = new ShopService();
        }
        return instance;
    }

    @Override
    public synchronized List<Product> getProducts() {
        List<Product> products = new ArrayList<>();
        for (Product product : stock.values()) {
            products.add(withNumberOfItems(product, available(product)));
        }
        return products;
    }

    @Override
    public synchronized List<Product> getCart() {
        return new ArrayList<>(cart);
    }

    @Override
    public synchronized void addToCart(Product product) {
        Product stocked = stock.get(product.getItemNumber());
        if (stocked != null && available(stocked) > 0) {
            cart.add(stocked);
            changed();
        }
    }

    @Override
    public synchronized void removeFromCart(Product product) {
        for (int i = 0; i < cart.size(); i++) {
            if (cart.get(i).getItemNumber().equals(product.getItemNumber())) {
                cart.remove(i);
                changed();
                return;
            }
        }
    }

    @Override
    public synchronized void clearCart() {
        cart.clear();
        changed();
    }

    @Override
    public synchronized void destroyCart() {
        clearCart();
    }

    @Override
    public synchronized Person getCustomer() {
        return customer;
    }

    @Override
    public synchronized void setCustomer(Person customer) {
        this.customer = customer;
    }

    @Override
    public synchronized double calculateCartNetAmount() {
        double netAmount = 0;
        for (Product item : cart) {
            netAmount += item.getNetPrice();
        }
        return netAmount;
    }

    @Override
    public synchronized double calculateCartGrossAmount() {
        return calculateCartNetAmount() * (1 + VAT_RATE);
    }

    @Override
    public synchronized void submitOrder() throws Exception {
        if (cart.isEmpty()) {
            throw new Exception("Der Warenkorb ist leer.");
        }
        if (customer == null) {
            throw new Exception("Es sind keine Kundendaten angegeben.");
        }
        StringBuilder order = new StringBuilder("Bestellung\n");
        order.append(describe(customer));
        for (Product item : cart) {
            Product stocked = stock.get(item.getItemNumber());
            stock.put(stocked.getItemNumber(), withNumberOfItems(stocked, stocked.getNumberOfItems() - 1));
            order.append(String.format("  Artikel: %s %s, %.2f EUR%n", item.getItemNumber(), item.getName(),
                    item.getNetPrice()));
        }
        order.append(String.format("  Nettobetrag: %.2f EUR, Bruttobetrag: %.2f EUR", calculateCartNetAmount(),
                calculateCartGrossAmount()));
        System.out.println(order);
        cart.clear();
        changed();
    }

    @Override
    public void sendCustomerRequest(String customerName, String customerAddress, String customerEmail,
            String message) {
        System.out.println("Kundenanfrage\n  Name: " + customerName + ", " + customerAddress + "\n  E-Mail: "
                + customerEmail + "\n  Nachricht: " + message);
    }

    private int available(Product stocked) {
        int inCart = 0;
        for (Product item : cart) {
            if (item.getItemNumber().equals(stocked.getItemNumber())) {
                inCart++;
            }
        }
        return stocked.getNumberOfItems() - inCart;
    }

    /**
     * Tells the observers (window, shop and cart panels) that cart and inventory changed.
     */
    private void changed() {
        setChanged();
        notifyObservers(ObservableObject.CART);
        setChanged();
        notifyObservers(ObservableObject.INVENTORY);
    }

    private static Product withNumberOfItems(Product product, int numberOfItems) {
        return new Product(product.getItemNumber(), product.getName(), product.getDescription(),
                product.getNetPrice(), numberOfItems);
    }

    private static String describe(Person person) {
        StringBuilder text = new StringBuilder();
        if (person instanceof NaturalPerson) {
            NaturalPerson naturalPerson = (NaturalPerson) person;
            text.append(String.format("  Kunde: Privatperson, %s, %s, %s%n", person.getName(),
                    naturalPerson.getFirstName(), naturalPerson.getGender()));
        } else {
            text.append(String.format("  Kunde: Firma, %s%n", person.getName()));
        }
        for (Email email : person.getEmails()) {
            text.append("  E-Mail: ").append(email.getEmail()).append('\n');
        }
        for (Address address : person.getAddresses()) {
            text.append(String.format("  Adresse: %s, %s %s%n", address.getStreet(), address.getZip(),
                    address.getCity()));
        }
        return text.toString();
    }
}
