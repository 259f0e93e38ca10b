package de.torlaren.inf.cw.car_financing.client.ui;

import de.torlaren.inf.cw.car_financing.client.ui.resources.InfoLoader;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

class InfoPanel extends JRootPane {

    private static final long serialVersionUID = 1L;

    InfoPanel() {
        initUI();
    }

    private void initUI() {
        // Replaced a few lines below by the info.title property.
        this.setName("Info");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // Each text on the page is read once here, when the panel is built.
        InfoLoader infoLoader = InfoLoader.getInstance();
        String title = infoLoader.getProperty("info.title");
        String header = infoLoader.getProperty("info.header");
        String url = infoLoader.getProperty("info.url");
        String copyright = infoLoader.getProperty("info.copyright");

        this.setName(title);
        JLabel lblLogo = new JLabel();
        lblLogo.setHorizontalAlignment(SwingConstants.CENTER);
        lblLogo.setIcon(new ImageIcon(InfoPanel.class
                .getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/fhdo.png")));
        JLabel lblHeader = new JLabel(header);
        lblHeader.setFont(lblHeader.getFont().deriveFont(32f));
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel lblUrl = new JLabel(url);
        // Both smaller labels derive from the header's font, keeping its family and style but
        // taking their own size.
        lblUrl.setFont(lblHeader.getFont().deriveFont(20f));
        lblUrl.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel lblCopyright = new JLabel(copyright);
        lblCopyright.setFont(lblHeader.getFont().deriveFont(13f));
        lblCopyright.setHorizontalAlignment(SwingConstants.CENTER);

        lblLogo.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Desktop.getDesktop throws on platforms without desktop support, so the check
                // comes first.
                if (Desktop.isDesktopSupported()) {
                    Desktop desktop = Desktop.getDesktop();
                    // Any exception, such as the browser failing to open, is caught and ignored.
                    try {
                        desktop.browse(new URI("http://cs.college.example"));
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
                        // The URL is read again at click time; a missing or blank value skips the
                        // browse call, and a malformed one ends in the ignored URISyntaxException.
                        String url = InfoLoader.getInstance().getProperty("info.url");
                        if (url != null && !"".equals(url.trim())) {
                            desktop.browse(new URI(InfoLoader.getInstance().getProperty("info.url")));
                        }
                    } catch (Exception e1) {
                    }
                }
            }

        });

        // A single centre-aligned column between flexible gaps of at least 5 pixels keeps all four
        // labels centred horizontally.
        layout.setHorizontalGroup(layout
                .createSequentialGroup()
                .addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        layout.createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.UNRELATED, 5,
                                                        Short.MAX_VALUE)
                                                .addGroup(
                                                        layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblHeader).addComponent(lblUrl)
                                                                .addComponent(lblCopyright).addComponent(lblLogo))
                                                .addPreferredGap(ComponentPlacement.UNRELATED, 5,
                                                        Short.MAX_VALUE))));

        layout.setVerticalGroup(layout
                .createSequentialGroup()
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblHeader))
                .addGap(20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblUrl))
                .addGap(40)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCopyright))
                .addGap(80).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblLogo))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

    }
}
