package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.ui.resources.InfoLoader;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Info-Panel, das die geladenen Info-Angaben (Titel, Header, Url, Copyright)
 * anzeigt.
 * 
 */
class InfoPanel extends JRootPane {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt das Info-Panel und initialisiert alle notwendigen Komponenten.
	 * Fuellt das Panel (Layout, Objekte, ... ).
	 */
	InfoPanel() {
		initUI();
	}

	/**
	 * Initialisiert die komplette UI des InfoPanels.
	 */
	private void initUI() {
		// This name holds only until it is replaced by the loaded title a few steps below.
		setName("Info");

		// Layoutmanager anlegen

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		// Informationen laden

		InfoLoader infoLoader = InfoLoader.getInstance();
		String title = infoLoader.getProperty("info.title");
		String header = infoLoader.getProperty("info.header");
		String url = infoLoader.getProperty("info.url");
		String copyright = infoLoader.getProperty("info.copyright");

		setName(title);

		// Logo

		JLabel lblLogo = new JLabel();
		lblLogo.setHorizontalAlignment(SwingConstants.CENTER);
		// The logo is loaded as a classpath resource that sits next to the other UI resources.
		lblLogo.setIcon(new ImageIcon(InfoPanel.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/fhdo.png")));

		// Header

		JLabel lblHeader = new JLabel(header);
		lblHeader.setFont(lblHeader.getFont().deriveFont(32f));
		lblHeader.setHorizontalAlignment(SwingConstants.CENTER);

		// Url

		JLabel lblUrl = new JLabel(url);
		lblUrl.setFont(lblHeader.getFont().deriveFont(20f));
		lblUrl.setHorizontalAlignment(SwingConstants.CENTER);

		// Copyright

		JLabel lblCopyright = new JLabel(copyright);
		lblCopyright.setFont(lblHeader.getFont().deriveFont(13f));
		lblCopyright.setHorizontalAlignment(SwingConstants.CENTER);

		// Label-ClickListener als Web-Link

		lblLogo.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Desktop.getDesktop fails where the desktop is unsupported, so this check guards
				// it. Any exception from URI parsing or browse is caught and dropped, so a failed
				// click does nothing.
				if (Desktop.isDesktopSupported()) {
					Desktop desktop = Desktop.getDesktop();
					try {
						desktop.browse(new URI("http://faculty.example"));
					} catch (Exception e1) {
					}
				}
			}
		});

		lblUrl.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (Desktop.isDesktopSupported()) {
					Desktop desktop = Desktop.getDesktop();
					try {
						// The url is read again at click time instead of reusing the local value.
						// A null or blank value skips browsing; for example, "  " trims to "" and
						// nothing opens.
						String url = InfoLoader.getInstance().getProperty("info.url");
						if (url != null && !"".equals(url.trim()))
							desktop.browse(new URI(InfoLoader.getInstance().getProperty("info.url")));
					} catch (Exception e1) {
					}
				}
			}
		});

		// Komponenten anordnen ...

		layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup()
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblHeader).addComponent(lblUrl)
												.addComponent(lblCopyright).addComponent(lblLogo))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE))));

		layout.setVerticalGroup(layout
				.createSequentialGroup()
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblHeader))
				.addGap(20)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblUrl)).addGap(40)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCopyright)).addGap(80)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblLogo))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}
}
