/*
 * Builds the chat client's main frame: a header with the title, a subheader with the current page
 * name and toggle buttons, a footer, and a center area that holds one content panel at a time. The
 * constructor builds the frame and shows the loading panel right away. A background thread then
 * fetches the handlers from ServiceHandlerHelper, registers the frame as an observer, and switches
 * on the event thread to the login page, or to an error page when no session handler was found.
 * Every page change goes through showPage, which tracks the current and previous panel. Hiding the
 * login panel with a user name set opens the chat page, and a DISCONNECT message for the own user
 * ends the program.
 */
package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.shared.ServiceHandler;
import de.torlaren.inf.cw.chat.client.shared.StatisticHandler;
import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;
import de.torlaren.inf.cw.chat.client.ui.resources.FontLoader;
import de.torlaren.inf.cw.chat.client.ui.resources.SettingsLoader;
import de.torlaren.inf.cw.chat.server.shared.ChatMessage;
import de.torlaren.inf.cw.ui.FHPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Main frame of Chat UI, it switches between content panels.
 */
public final class Window extends JFrame implements ActionListener, Observer {

    private static final long serialVersionUID = 1L;

    /**
     * Action commands given to the subheader buttons; actionPerformed compares the incoming
     * command with these to decide which button was clicked.
     */
    private static final String BTN_STATISTICS = "btnStatistics";
    private static final String BTN_USER_SETTINGS = "btnUserSettings";
    private static final String BTN_HELP = "btnHelp";
    private static final String BTN_QUIT = "btnQuit";

    /**
     * Content panels are created lazily by the show*Page methods and then reused, except pnlError,
     * which is rebuilt on every showErrorPage call.
     */
    private LoadingPanel pnlLoading;
    private ErrorPanel pnlError;
    private LoginPanel pnlLogin;
    private ChatPanel pnlChat;
    private UserSettingsPanel pnlUserSettings;
    private StatisticsPanel pnlStatistics;
    private InfoPanel pnlInfo;

    /**
     * Holds the name of the page currently shown; showPage sets it from the page's getName().
     */
    private JLabel lblSubheader;
    /**
     * pnlCurrentContent is the panel in BorderLayout.CENTER; pnlPrevContent is whatever was there
     * before the last showPage call, which showPrevPage uses to undo the help page.
     */
    private JComponent pnlCurrentContent;
    private JComponent pnlPrevContent;

    /**
     * Statistics and user settings stay hidden until a login succeeds; help is visible from the
     * start.
     */
    private JToggleButton btnStatistics;
    private JToggleButton btnUserSettings;
    private JToggleButton btnHelp;
    /**
     * Blank spacer label that is shown and hidden together with the user settings button.
     */
    private JLabel sepUserSettings;

    /**
     * Assigned by the background thread in the constructor, so they are null until that finishes
     * or stay null if the lookup throws; this is why every use checks for null.
     */
    private ServiceHandler serviceHandler;
    private UserSessionHandler userSessionHandler;
    private StatisticHandler statisticHandler;

    public Window() {
        super();

        // Runs before the lookup thread starts, so header, footer and loading page exist before
        // any handler can call back into the frame.
        initUI();

        // The service lookup runs on its own thread so the constructor, and the frame, are not
        // held up while handlers are obtained.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
                    userSessionHandler = ServiceHandlerHelper.getInstance().getUserSessionHandler();
                    statisticHandler = ServiceHandlerHelper.getInstance().getStatisticHandler();

                    // Must follow the serviceHandler assignment; otherwise initObserver sees null
                    // and never registers this frame.
                    initObserver();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The page is changed on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Only the session handler decides the start page: if the lookup threw
                        // before it was assigned, the error page is shown even when serviceHandler
                        // was set.
                        if (userSessionHandler != null) {
                            showLoginPage();
                        } else {
                            showErrorPage("Es ist kein Service implementiert.");
                        }
                    }
                });
            }
        }).start();
    }

    //region Page Navigation
    private void showLoginPage() {
        if (pnlLogin == null) {
            pnlLogin = new LoginPanel();
            // Fires whenever the login panel becomes hidden, including when showPage switches away
            // from it; only a non-null, non-empty user name leads to the chat page and the
            // logged-in controls.
            pnlLogin.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentHidden(ComponentEvent e) {
                    String userName = userSessionHandler.getUserName();
                    if (userName != null && !"".equals(userName)) {
                        showChatPage();

                        btnUserSettings.setVisible(true);
                        btnUserSettings.setToolTipText(userSessionHandler.getUserName());
                        sepUserSettings.setVisible(true);
                        // The statistics button appears only when a statistic handler was
                        // obtained.
                        if (statisticHandler != null) {
                            btnStatistics.setVisible(true);
                        }
                    }
                }
            });
        }
        showPage(pnlLogin, pnlLogin.getName());
    }

    private void showChatPage() {
        if (pnlChat == null)
            pnlChat = new ChatPanel();
        showPage(pnlChat, pnlChat.getName());
    }

    private void showUserSettingsPage() {
        if (pnlUserSettings == null) {
            pnlUserSettings = new UserSettingsPanel();
            pnlUserSettings.addComponentListener(new ComponentAdapter() {
                // The check separates the panel being hidden while it is still current from
                // showPage switching to another page, where pnlCurrentContent already names the
                // new page; only in the first case does it return to chat and clear the toggle.
                @Override
                public void componentHidden(ComponentEvent e) {
                    if (pnlCurrentContent == null || pnlCurrentContent.equals(pnlUserSettings)) {
                        showChatPage();
                        btnUserSettings.setSelected(false);
                    }
                }
            });
        }
        showPage(pnlUserSettings, pnlUserSettings.getName());
    }

    private void showStatisticsPage() {
        if (pnlStatistics == null)
            pnlStatistics = new StatisticsPanel();
        showPage(pnlStatistics, pnlStatistics.getName());
    }

    private void showErrorPage(String error) {
        // Built anew each time so the panel carries the given message text.
        pnlError = new ErrorPanel(error);
        showPage(pnlError, pnlError.getName());
    }

    private void showLoadingPage() {
        if (pnlLoading == null)
            pnlLoading = new LoadingPanel();
        showPage(pnlLoading, pnlLoading.getName());
    }

    private void showInfoPage() {
        if (pnlInfo == null)
            pnlInfo = new InfoPanel();
        showPage(pnlInfo, pnlInfo.getName());
    }

    /**
     * Called when the help toggle is switched off. Selecting help cleared the other toggles, so
     * the one matching the previous page is selected again. Example: chat, then statistics (prev =
     * chat), then help (prev = statistics), then help off: the statistics toggle is reselected and
     * statistics shown.
     */
    private void showPrevPage() {
        if (pnlPrevContent == pnlStatistics) {
            btnStatistics.setSelected(true);
        } else if (pnlPrevContent == pnlUserSettings) {
            btnUserSettings.setSelected(true);
        }
        showPage(pnlPrevContent, pnlPrevContent.getName());
    }

    private void showPage(JComponent page, String title) {
        // The old page is removed from the frame and hidden; hiding it is what triggers the
        // componentHidden listeners on the login and user settings panels.
        if (pnlCurrentContent != null)
            remove(pnlCurrentContent);
        if (pnlCurrentContent != null)
            pnlCurrentContent.setVisible(false);

        // Showing the page that is already current makes it its own previous page.
        pnlPrevContent = pnlCurrentContent;
        pnlCurrentContent = page;

        add(pnlCurrentContent, BorderLayout.CENTER);

        if (lblSubheader != null)
            lblSubheader.setText(title);

        // Resets the page to the Panel.background default, which initUI sets to white.
        pnlCurrentContent.setBackground(UIManager.getColor("Panel.background"));
        pnlCurrentContent.setVisible(true);

        // Re-lays out the frame so the newly added center panel is sized and painted.
        validate();
    }
    //endregion

    //region Action Handler
    @Override
    public void actionPerformed(ActionEvent e) {
        // Each toggle works the same way: selecting it shows its page and clears the other two, so
        // at most one stays selected. Deselecting statistics or user settings returns to chat,
        // while deselecting help returns to the previous page.
        if (BTN_STATISTICS.equals(e.getActionCommand())) {
            if (btnStatistics.isSelected()) {
                showStatisticsPage();
                btnUserSettings.setSelected(false);
                btnHelp.setSelected(false);
            } else {
                showChatPage();
            }
        } else if (BTN_USER_SETTINGS.equals(e.getActionCommand())) {
            if (btnUserSettings.isSelected()) {
                showUserSettingsPage();
                btnStatistics.setSelected(false);
                btnHelp.setSelected(false);
            } else {
                showChatPage();
            }
        } else if (BTN_HELP.equals(e.getActionCommand())) {
            if (btnHelp.isSelected()) {
                showInfoPage();
                btnStatistics.setSelected(false);
                btnUserSettings.setSelected(false);
            } else {
                showPrevPage();
            }
        } else if (BTN_QUIT.equals(e.getActionCommand())) {
            // Logout errors are swallowed so the process exits in every case.
            if (userSessionHandler != null) {
                try {
                    userSessionHandler.logout();
                } catch (Exception e2) {
                }
            }
            System.exit(0);
        }
    }
    //endregion

    //region Observer
    @Override
    public void update(Observable o, Object arg) {
        // Called by the service handler this frame registered with. Only a DISCONNECT ChatMessage
        // whose sender equals the own user name has an effect; all other arguments and types are
        // ignored.
        if (arg instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage)arg;
            switch (chatMessage.getType()) {
                case DISCONNECT:
                    if (userSessionHandler != null) {
                        String userName = userSessionHandler.getUserName();
                        if (userName != null && userName.equals(chatMessage.getSender())) {
                            btnStatistics.setVisible(false);
                            btnUserSettings.setVisible(false);
                            // The logged-in buttons are hidden and the error page shown before the
                            // session is disconnected.
                            showErrorPage("Ihre Verbidung wurde getrennt!");
                            userSessionHandler.disconnect();
                            validate();
                            // Queues a task on the event thread that waits 4000 ms and then ends
                            // the process.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(4000);
                                    } catch (InterruptedException e) {
                                    }
                                    System.exit(0);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    //endregion

    private void initObserver() {
        // Registration is what makes update() receive the service's messages; without a service
        // handler the frame never reacts to disconnects.
        if (serviceHandler != null)
            serviceHandler.addObserver(this);
    }

    //region Initialization
    private void initUI() {
        // These defaults are put before any component is built, so labels, fields, buttons, lists
        // and tables created afterwards take the font from FontLoader and a white background.
        UIManager.put("Panel.background", Color.WHITE);
        UIManager.put("Label.font", FontLoader.getInstance().getAvenir());
        // Disabled labels get the normal label color, so disabling a label does not grey it out.
        UIManager.put("Label.disabledForeground", UIManager.get("Label.foreground"));
        UIManager.put("TextField.font", FontLoader.getInstance().getAvenir());
        UIManager.put("TextArea.font", FontLoader.getInstance().getAvenir());
        UIManager.put("PasswordField.font", FontLoader.getInstance().getAvenir());
        UIManager.put("Button.font", FontLoader.getInstance().getAvenir());
        UIManager.put("RadioButton.background", Color.WHITE);
        UIManager.put("RadioButton.font", FontLoader.getInstance().getAvenir());
        // Tooltips use 13 pt and table headers 15 pt instead of the loaded font's default size.
        UIManager.put("ToolTip.font", FontLoader.getInstance().getAvenir().deriveFont(13.0f));
        UIManager.put("List.font", FontLoader.getInstance().getAvenir());

        UIManager.put("Table.font", FontLoader.getInstance().getAvenir());
        UIManager.put("TableHeader.font", FontLoader.getInstance().getAvenir().deriveFont(15.0f));
        UIManager.put("Viewport.background", Color.WHITE);

        try {
            // Set System L&F
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Centres an 800x600 window. Example: a 1920x1080 screen gives x = (1920 - 800) / 2 = 560
        // and y = (1080 - 600) / 2 = 240; on a screen smaller than the window the negative offset
        // is clamped to 0.
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        int windowWidth = 800;
        int windowHeight = 600;
        int windowX = (screenWidth - windowWidth) / 2;
        int windowY = (screenHeight - windowHeight) / 2;
        if (windowX < 0)
            windowX = 0;
        if (windowY < 0)
            windowY = 0;

        setTitle(SettingsLoader.getInstance().getProperty("window.title"));
        setSize(windowWidth, windowHeight);
        setLocation(windowX, windowY);
        getContentPane().setBackground(Color.WHITE);

        setLayout(new BorderLayout());
        // Closing the window does the same as the quit button: log out, ignoring errors, then
        // exit.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (userSessionHandler != null) {
                    try {
                        userSessionHandler.logout();
                    } catch (Exception ex) {
                    }
                }
                System.exit(0);
            }
        });
        // Only resizing is handled: it queues a validate() on the event thread to lay out the
        // content again at the new size.
        addComponentListener(new ComponentListener() {
            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }

            @Override
            public void componentResized(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        validate();
                    }
                });
            }
        });

        // The header stacks the configured title label on top of the subheader row.
        final FHPanel pnlHeader = new FHPanel();
        pnlHeader.setLayout(new BorderLayout());
        final JLabel lblHeader = new JLabel();
        lblHeader.setOpaque(true);
        lblHeader.setForeground(Color.WHITE);
        lblHeader.setFont(lblHeader.getFont().deriveFont(18.0f).deriveFont(Font.BOLD));
        lblHeader.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        lblHeader.setBackground(SettingsLoader.getInstance().getPropertyAsColor("window.header.color"));
        lblHeader.setText(SettingsLoader.getInstance().getProperty("window.header.text"));
        pnlHeader.add(lblHeader, BorderLayout.NORTH);

        final FHPanel pnlSubheader = new FHPanel();
        pnlSubheader.setLayout(new BorderLayout());
        lblSubheader = new JLabel();
        lblSubheader.setFont(lblSubheader.getFont().deriveFont(16.0f));
        lblSubheader.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        lblSubheader.setText("Login");
        // Page title on the left, button row on the right.
        pnlSubheader.add(lblSubheader, BorderLayout.WEST);
        FHPanel pnlSubheaderRight = new FHPanel();
        pnlSubheaderRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnStatistics = new JToggleButton();
        // The rollover image also serves as the selected icon, so an active toggle keeps its
        // highlighted look. BasicButtonUI, a null border and no opacity leave only the icon drawn.
        btnStatistics.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/statistics.png")));
        btnStatistics.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/statistics_rollover.png")));
        btnStatistics.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/statistics_rollover.png")));
        btnStatistics.setUI(new BasicButtonUI());
        btnStatistics.setBorder(null);
        btnStatistics.setOpaque(false);
        btnStatistics.setFocusable(false);
        btnStatistics.setMargin(new Insets(3, 0, 0, 0));
        // Width is the icon width plus 4 pixels, height exactly the icon height.
        btnStatistics.setPreferredSize(new Dimension(btnStatistics.getIcon().getIconWidth() + 4, btnStatistics.getIcon().getIconHeight()));
        btnStatistics.setActionCommand(BTN_STATISTICS);
        btnStatistics.addActionListener(this);
        btnStatistics.setVisible(false);
        pnlSubheaderRight.add(btnStatistics);
        btnUserSettings = new JToggleButton();
        btnUserSettings.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/user.png")));
        btnUserSettings.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/user_rollover.png")));
        btnUserSettings.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/user_rollover.png")));
        btnUserSettings.setUI(new BasicButtonUI());
        btnUserSettings.setBorder(null);
        btnUserSettings.setOpaque(false);
        btnUserSettings.setFocusable(false);
        btnUserSettings.setMargin(new Insets(3, 0, 0, 0));
        btnUserSettings.setPreferredSize(new Dimension(btnUserSettings.getIcon().getIconWidth() + 4, btnUserSettings.getIcon().getIconHeight()));
        btnUserSettings.setActionCommand(BTN_USER_SETTINGS);
        btnUserSettings.addActionListener(this);
        btnUserSettings.setVisible(false);
        pnlSubheaderRight.add(btnUserSettings);
        sepUserSettings = new JLabel(" ");
        sepUserSettings.setVisible(false);
        pnlSubheaderRight.add(sepUserSettings);
        btnHelp = new JToggleButton();
        btnHelp.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/help.png")));
        btnHelp.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/help_rollover.png")));
        btnHelp.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/help_rollover.png")));
        btnHelp.setUI(new BasicButtonUI());
        btnHelp.setBorder(null);
        btnHelp.setOpaque(false);
        btnHelp.setFocusable(false);
        btnHelp.setMargin(new Insets(3, 0, 0, 0));
        btnHelp.setPreferredSize(new Dimension(btnHelp.getIcon().getIconWidth() + 4, btnHelp.getIcon().getIconHeight()));
        btnHelp.setActionCommand(BTN_HELP);
        btnHelp.addActionListener(this);
        pnlSubheaderRight.add(btnHelp);

        // Quit is a plain button, not a toggle, because it triggers an action rather than a page.
        // Its size is taken from the help icon's dimensions.
        JButton btnQuit = new JButton();
        btnQuit.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/quit.png")));
        btnQuit.setRolloverIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/quit_rollover.png")));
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

        final FHPanel pnlFooter = new FHPanel();
        pnlFooter.setLayout(new BorderLayout());
        final JLabel lblInfo = new JLabel();
        lblInfo.setFont(FontLoader.getInstance().getAvenir().deriveFont(11.0f));
        lblInfo.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        lblInfo.setText(SettingsLoader.getInstance().getProperty("window.footer.info"));
        pnlFooter.add(lblInfo, BorderLayout.WEST);
        final JLabel lblCopyright = new JLabel();
        lblCopyright.setFont(FontLoader.getInstance().getAvenir().deriveFont(11.0f));
        lblCopyright.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        lblCopyright.setText("\u00A9 " + SettingsLoader.getInstance().getProperty("window.footer.copyright"));
        pnlFooter.add(lblCopyright, BorderLayout.EAST);
        add(pnlFooter, BorderLayout.SOUTH);

        // The loading page stays in place until the lookup thread replaces it with the login or
        // error page.
        showLoadingPage();
    }
    //endregion

    public static void main(String[] args) {
        // Logging is configured from an optional classpath resource; a missing resource or a read
        // error keeps the default logging setup.
        try (InputStream loggingStream = Window.class.getResourceAsStream("/logging.properties")) {
            if (loggingStream != null)
                LogManager.getLogManager().readConfiguration(loggingStream);
        } catch (Exception e) {
        }

        // The constructor returns before the service lookup ends, so the frame becomes visible
        // showing the loading page.
        Window window = new Window();
        window.setVisible(true);
    }

}
