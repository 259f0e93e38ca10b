/*
 * Builds and runs the shop client's main frame: a header with a title, the current page name and
 * icon buttons, a footer, and a center area that shows one page at a time. The constructor applies
 * look-and-feel defaults and window geometry, shows a loading page, then fetches the service
 * handlers on a background thread. Back on the event dispatch thread, it picks the shop or VAT
 * page and reveals the buttons whose services exist. Toggle buttons switch pages through
 * actionPerformed, and showPage swaps each lazily created page into the center. As an observer of
 * the service handler, update refreshes the cart button's icon and tooltip when the cart changes.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.client.shared.CustomerRequestHanlder;
import de.torlaren.inf.cw.shop.client.shared.ObservableObject;
import de.torlaren.inf.cw.shop.client.shared.ProductManagementHandler;
import de.torlaren.inf.cw.shop.client.shared.ServiceHandler;
import de.torlaren.inf.cw.shop.client.shared.ShoppingCartManagementHandler;
import de.torlaren.inf.cw.shop.client.ui.resources.FontLoader;
import de.torlaren.inf.cw.shop.client.ui.resources.SettingsLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.LogManager;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Acts as the action listener for all four header buttons and as the observer of the service
 * handler.
 */
public final class Window extends JFrame implements ActionListener, Observer {

	private static final long		serialVersionUID	= 1L;

	/**
	 * Action commands set on the header buttons; actionPerformed compares the event's command
	 * against these to tell which button fired.
	 */
	private final static String		BTN_CART			= "btnCart";
	private final static String		BTN_CONTACT_FORM	= "btnContactForm";
	private final static String		BTN_HELP			= "btnHelp";
	private final static String		BTN_QUIT			= "btnQuit";

	/**
	 * Pages are created on first use and then kept, so returning to a page shows the same instance
	 * with whatever state it had.
	 */
	private CartPanel				pnlCart;
	private LoadingPanel			pnlLoading;
	private ShopPanel				pnlShop;
	private ContactFormPanel		pnlContactForm;
	private VATCalculationPanel		pnlVATCalculation;
	private JLabel					lblSubheader;
	/**
	 * The page currently added to the frame's CENTER region; showPage removes it before adding the
	 * next one.
	 */
	private JComponent				pnlCurrentContent;

	private JToggleButton			btnCart;
	private JToggleButton			btnContactForm;
	/**
	 * Spacer label shown and hidden together with the cart button.
	 */
	private JLabel					sepCart;

	/**
	 * Stay null until the connection thread fills them; a null handler means that service is not
	 * available, which decides which buttons and pages appear.
	 */
	private ServiceHandler			serviceHandler;
	private ShoppingCartManagementHandler	cartHandler;
	private CustomerRequestHanlder contactFormHanlder;
	private ProductManagementHandler warehouseHandler;

	/**
	 * Order matters: settings() installs UIManager defaults before any component is built so the
	 * labels and buttons created below pick up the fonts and colors.
	 */
	public Window() {
		super();
		
		// Load the logging configuration if available
		try (InputStream loggingStream = Window.class.getResourceAsStream("/logging.properties")) {
			// A missing logging.properties yields null and is skipped; read errors are swallowed
			// so logging setup never stops the window from opening.
			if (loggingStream != null) {
				LogManager.getLogManager().readConfiguration(loggingStream);
			}
		} catch (Exception e) {}

		settings();
		setLayout(new BorderLayout());
		// The window's close button does nothing; the quit button is the only path to System.exit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(final ComponentEvent e) {
			}

			@Override
			public void componentResized(final ComponentEvent e) {
				// Re-validates after the resize event has been handled, so the layout is
				// recomputed for the new size.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						validate();
					}
				});
			}

			@Override
			public void componentMoved(final ComponentEvent e) {
			}

			@Override
			public void componentHidden(final ComponentEvent e) {
			}
		});

		JPanel pnlHeader = new JPanel();
		pnlHeader.setLayout(new BorderLayout());

		JLabel lblHeader = new JLabel();
		// Must be opaque or the configured background color would not be painted behind the white
		// header text.
		lblHeader.setOpaque(true);
		lblHeader.setForeground(Color.WHITE);
		lblHeader.setFont(lblHeader.getFont().deriveFont(18f).deriveFont(Font.BOLD));
		lblHeader.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		lblHeader.setBackground(SettingsLoader.getInstance().getPropertyAsColor("window.header.color"));
		lblHeader.setText(SettingsLoader.getInstance().getProperty("window.header.text"));
		pnlHeader.add(lblHeader, BorderLayout.NORTH);

		JPanel pnlSubheader = new JPanel();
		pnlSubheader.setLayout(new BorderLayout());

		lblSubheader = new JLabel();
		lblSubheader.setFont(lblSubheader.getFont().deriveFont(16f));
		lblSubheader.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		// Placeholder only: showLoadingPage below calls showPage, which replaces this with the
		// loading panel's name.
		lblSubheader.setText("Login");
		pnlSubheader.add(lblSubheader, BorderLayout.WEST);

		JPanel pnlSubheaderRight = new JPanel();
		pnlSubheaderRight.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btnCart = new JToggleButton();
		btnCart.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart.png")));
		btnCart.setSelectedIcon(
				new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart_rollover.png")));
		btnCart.setRolloverIcon(
				new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart_rollover.png")));
		btnCart.setDisabledIcon(
				new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart_disabled.png")));
		// A basic UI with no border and no opaque background makes the button draw only its icon,
		// with separate icons for selected, rollover and disabled states.
		btnCart.setUI(new BasicButtonUI());
		btnCart.setBorder(null);
		btnCart.setOpaque(false);
		btnCart.setFocusable(false);
		btnCart.setMargin(new Insets(3, 0, 0, 0));
		// Sizes the button to its icon plus 4 pixels of width, so the icons sit with a small gap
		// in the FlowLayout.
		btnCart.setPreferredSize(new Dimension(btnCart.getIcon().getIconWidth() + 4, btnCart.getIcon().getIconHeight()));
		btnCart.setActionCommand(BTN_CART);
		btnCart.addActionListener(this);
		// Hidden until the connection thread confirms both cart and warehouse handlers exist.
		btnCart.setVisible(false);
		pnlSubheaderRight.add(btnCart);

		btnContactForm = new JToggleButton();
		btnContactForm.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/mail.png")));
		btnContactForm.setSelectedIcon(
				new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/mail_rollover.png")));
		btnContactForm.setRolloverIcon(
				new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/mail_rollover.png")));
		btnContactForm.setUI(new BasicButtonUI());
		btnContactForm.setBorder(null);
		btnContactForm.setOpaque(false);
		btnContactForm.setFocusable(false);
		btnContactForm.setMargin(new Insets(3, 0, 0, 0));
		btnContactForm
				.setPreferredSize(new Dimension(btnContactForm.getIcon().getIconWidth() + 4, btnContactForm.getIcon().getIconHeight()));
		btnContactForm.setActionCommand(BTN_CONTACT_FORM);
		btnContactForm.addActionListener(this);
		// Hidden until the connection thread finds a contact form handler.
		btnContactForm.setVisible(false);
		pnlSubheaderRight.add(btnContactForm);

		sepCart = new JLabel(" ");
		sepCart.setVisible(false);
		pnlSubheaderRight.add(sepCart);

		JButton btnHelp = new JButton();
		btnHelp.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/help.png")));
		btnHelp.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/help_rollover.png")));
		btnHelp.setUI(new BasicButtonUI());
		btnHelp.setBorder(null);
		btnHelp.setOpaque(false);
		btnHelp.setFocusable(false);
		btnHelp.setMargin(new Insets(3, 0, 0, 0));
		btnHelp.setPreferredSize(new Dimension(btnHelp.getIcon().getIconWidth() + 4, btnHelp.getIcon().getIconHeight()));
		btnHelp.setActionCommand(BTN_HELP);
		btnHelp.addActionListener(this);
		pnlSubheaderRight.add(btnHelp);

		JButton btnQuit = new JButton();
		btnQuit.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/quit.png")));
		btnQuit.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/quit_rollover.png")));
		btnQuit.setUI(new BasicButtonUI());
		btnQuit.setBorder(null);
		btnQuit.setOpaque(false);
		btnQuit.setFocusable(false);
		btnQuit.setMargin(new Insets(3, 0, 0, 0));
		btnQuit.setPreferredSize(new Dimension(btnHelp.getIcon().getIconWidth() + 4, btnHelp.getIcon().getIconHeight()));
		btnQuit.setActionCommand(BTN_QUIT);
		btnQuit.addActionListener(this);
		pnlSubheaderRight.add(btnQuit);

		pnlSubheader.add(pnlSubheaderRight, BorderLayout.EAST);
		pnlHeader.add(pnlSubheader, BorderLayout.SOUTH);

		add(pnlHeader, BorderLayout.NORTH);

		JPanel pnlFooter = new JPanel();
		pnlFooter.setLayout(new BorderLayout());

		JLabel lblInfo = new JLabel();
		lblInfo.setFont(FontLoader.getInstance().getAvenir().deriveFont(11f));
		lblInfo.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		lblInfo.setText(SettingsLoader.getInstance().getProperty("window.footer.info"));
		pnlFooter.add(lblInfo, BorderLayout.WEST);

		JLabel lblCopyright = new JLabel();
		lblCopyright.setFont(FontLoader.getInstance().getAvenir().deriveFont(11f));
		lblCopyright.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		lblCopyright.setText("\u00A9 " + SettingsLoader.getInstance().getProperty("window.footer.copyright"));
		pnlFooter.add(lblCopyright, BorderLayout.EAST);
		add(pnlFooter, BorderLayout.SOUTH);

		// The loading page fills the center while the handlers are being fetched, and stays if no
		// usable service is found.
		showLoadingPage();
		
		// Connect to services
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Fetched on a separate thread so the constructor does not wait for the
				// connections; the fields are all assigned before invokeLater is queued, so the
				// runnable below sees them.
				serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
				cartHandler = ServiceHandlerHelper.getInstance().getShoppingCartManagementHandler();
				contactFormHanlder = ServiceHandlerHelper.getInstance().getContactFormHanlder();
				warehouseHandler = ServiceHandlerHelper.getInstance().getWarehouseManagementHandler();
				
				if(serviceHandler != null) {
					// Registers this Window, so update() is called on every service change. This
					// runs on the connection thread and not on the event dispatch thread.
					serviceHandler.addObserver(Window.this);
				}
				
				// The buttons and pages are changed on the event dispatch thread.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						// Button visibility follows service availability: the contact form button
						// only needs its own handler, independent of the page chosen below.
						if(contactFormHanlder != null) {
							// Show contact form button
							btnContactForm.setVisible(true);
						}
						
						// Precedence: the full shop needs both cart and warehouse handlers;
						// otherwise the VAT page is used if its handler exists; with neither, the
						// loading page remains.
						if(cartHandler != null && warehouseHandler != null) {
							
							// Show whole shop page
							Window.this.showShopPage();
							
							// Show buttons
							btnCart.setVisible(true);
							sepCart.setVisible(true);
						} else if(ServiceHandlerHelper.getInstance().getVATCalculationHandler() != null){
							// Only the VAT calculation is available
							showVATCalculationPage();
						} 
					}
				});
			}
		}).start();
	}

	/**
	 * Each show method creates its panel on first call and reuses it afterwards, using the panel's
	 * name as the subheader title.
	 */
	private void showCartPanel() {
		if (pnlCart == null) {
			pnlCart = new CartPanel();
		}

		showPage(pnlCart, pnlCart.getName());
	}
	
	private void showContactFormPanel() {
		if (pnlContactForm == null) {
			pnlContactForm = new ContactFormPanel();
		}

		showPage(pnlContactForm, pnlContactForm.getName());
	}


	private void showLoadingPage() {
		if (pnlLoading == null) {
			pnlLoading = new LoadingPanel();
		}

		showPage(pnlLoading, pnlLoading.getName());
	}

	private void showShopPage() {
		if (pnlShop == null) {
			pnlShop = new ShopPanel();
		}

		showPage(pnlShop, pnlShop.getName());
	}
	
	private void showVATCalculationPage() {
		if (pnlVATCalculation == null) {
			pnlVATCalculation = new VATCalculationPanel();
		}
		
		showPage(pnlVATCalculation, pnlVATCalculation.getName());
	}

	/**
	 * Swaps the center content: the old page is removed and hidden, the new one is added to
	 * CENTER, the subheader shows the given title, and validate() relays out the frame so the
	 * change appears.
	 */
	private void showPage(final JComponent page, final String title) {
		if (pnlCurrentContent != null) {
			remove(pnlCurrentContent);
		}
		if (pnlCurrentContent != null) {
			pnlCurrentContent.setVisible(false);
		}

		pnlCurrentContent = page;

		add(pnlCurrentContent, BorderLayout.CENTER);

		if (lblSubheader != null) {
			lblSubheader.setText(title);
		}

		pnlCurrentContent.setVisible(true);
		validate();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Toggle buttons act as tabs: selecting one shows its page and deselects the other, and
		// deselecting either returns to the shop page.
		if (BTN_CART.equals(e.getActionCommand())) {
			if (btnCart.isSelected()) {
				showCartPanel();
				// Keeps the two toggles exclusive; setSelected does not fire an action event, so
				// this does not trigger the contact form branch.
				btnContactForm.setSelected(false);
			} else {
				showShopPage();
			}
		}
		
		// A separate if from the cart check; the help and quit branches only chain off this one.
		if (BTN_CONTACT_FORM.equals(e.getActionCommand())) {
			if (btnContactForm.isSelected()) {
				showContactFormPanel();
				btnCart.setSelected(false);
			} else {
				showShopPage();
			}
		} else if (BTN_HELP.equals(e.getActionCommand())) {
			// The help button has no action
		} else if (BTN_QUIT.equals(e.getActionCommand())) {
			// Tries to discard the server-side cart before exiting; any failure is ignored so the
			// exit always happens.
			if (cartHandler != null) {
				try {
					cartHandler.destroyCart();
				} catch (Exception ex) {}
			}
			
			System.exit(0);
		}
	}

	/**
	 * Reacts only to notifications from the service handler this window registered with, ignoring
	 * other observables.
	 */
	@Override
	public void update(final Observable o, final Object arg) {
		if(serviceHandler != null && serviceHandler.equals(o)) {
			// A null argument is treated as a general change and refreshes the cart display too,
			// as does the CART notification.
			if(arg == null || arg.equals(ObservableObject.CART)) {
				int cartSize = cartHandler.getCart().size();
				btnCart.setToolTipText(String.format("%s Artikel im Einkaufswagen", cartSize));
				
				// Example: 3 items gives the tooltip "3 Artikel im Einkaufswagen" and the
				// full-cart icons; 0 items restores the empty-cart icons, including the rollover
				// and selected variants.
				if(cartSize > 0) {
					btnCart.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart-full2.png")));
					btnCart.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart-full2_rollover.png")));
					btnCart.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart-full2_rollover.png")));
				} else {
					btnCart.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart.png")));
					btnCart.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart_rollover.png")));
					btnCart.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/cart_rollover.png")));
				}
			}
		}
	}

	/**
	 * Sets global Swing defaults (white panels, the loaded font for most components) and a
	 * centered 800x600 window.
	 */
	private void settings() {
		UIManager.put("Panel.background", Color.WHITE);
		UIManager.put("Label.font", FontLoader.getInstance().getAvenir());
		UIManager.put("Label.disabledForeground", UIManager.get("Label.foreground"));
		UIManager.put("TextField.font", FontLoader.getInstance().getAvenir());
		UIManager.put("TextArea.font", FontLoader.getInstance().getAvenir());
		UIManager.put("ComboBox.font", FontLoader.getInstance().getAvenir());
		UIManager.put("PasswordField.font", FontLoader.getInstance().getAvenir());
		UIManager.put("Button.font", FontLoader.getInstance().getAvenir());
		UIManager.put("Table.font", FontLoader.getInstance().getAvenir());
		UIManager.put("TableHeader.font", FontLoader.getInstance().getAvenir().deriveFont(15f));
		UIManager.put("Viewport.background", Color.WHITE);
		try {
			// If the system look and feel cannot be set, the stack trace is printed and the
			// current look and feel is kept.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		int windowWidth = 800;
		int windowHeight = 600;

		// Centers the window: on a 1920x1080 screen this gives x = (1920-800)/2 = 560 and y =
		// (1080-600)/2 = 240.
		int windowX = (screenWidth - windowWidth) / 2;
		int windowY = (screenHeight - windowHeight) / 2;

		// On a screen smaller than the window, for example 640x480, x would be -80, so it is
		// clamped to 0 to keep the top-left corner visible.
		if (windowX < 0) {
			windowX = 0;
		}

		if (windowY < 0) {
			windowY = 0;
		}

		setTitle(SettingsLoader.getInstance().getProperty("window.title"));
		setSize(windowWidth, windowHeight);
		setLocation(windowX, windowY);
		getContentPane().setBackground(Color.WHITE);
	}

	/**
	 * Entry point: builds the frame, which starts connecting in the background, and shows it.
	 */
	public static void main(final String[] args) {
		Window frm = new Window();
		frm.setVisible(true);
	}

}
