/*
 * Builds a contact form and switches between two pages: the form itself and a confirmation shown
 * after a send succeeds. Pressing submit first validates all four inputs, then passes them to the
 * customer-request handler. On success the confirmation appears, and a ClearPageThread rebuilds a
 * blank form two seconds later. When the handler throws, its message appears in a server-error
 * label. A ClearServerMessageThread wipes that label after five seconds, but only if no newer
 * message has been shown, which it tracks through a counter read and written under a lock on the
 * panel.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.client.shared.CustomerRequestHanlder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * Holds the current page in the centre of a BorderLayout and acts as the submit button's action
 * listener.
 */
public class ContactFormPanel extends JRootPane implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	private static final String BTN_SUBMIT = "btnSubmit";
	
	/**
	 * Each server message increments this id, and its clear thread clears the label only if the id
	 * is still current. Example: a message at 0 s gets id 1 and one at 3 s gets id 2. At 5 s
	 * thread 1 sees 2 ≠ 1 and leaves the text, and at 8 s thread 2 clears it.
	 */
	private Long currentServerMessageId = 0L;
	
	/**
	 * The handler is fetched once from the helper singleton when the panel is constructed.
	 */
	private CustomerRequestHanlder contactFormHanlder = ServiceHandlerHelper.getInstance().getContactFormHanlder();
	
	// <editor-fold defaultstate="collapsed" desc="Dialog Components">
	private JComponent pnlCurrentContent;
	
	private JPanel pnlContactForm;
	private JPanel pnlSubmitted;
	
	private JTextField txtName;
	private JTextField txtFirstName;
	private JTextField txtMail;
	private JTextArea txtMessage;
	/**
	 * A JTextArea rather than a label so that several validation lines can wrap within two rows.
	 */
	private JTextArea lblError;
	private JLabel lblServerError;
	private JButton btnSubmit;
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	ContactFormPanel()
	{
		initUI();
	}
	// </editor-fold>
	
	private void clearErrorMessages()
	{
		lblError.setText("");
	}
	
	private void showErrorMessage(String message)
	{
		lblError.setText(message);
	}
	
	private void appendErrorMessage(String message)
	{
		// The newline is added only between messages: appending "B" to "A" gives "A\nB", while
		// appending to empty text gives "B" with no leading break.
		if(!lblError.getText().equals(""))
		{
			lblError.setText(lblError.getText()+"\n");
		}
		lblError.setText(lblError.getText()+message);
	}
	
	private void clearServerErrorMessages()
	{
		lblServerError.setText("");
	}
	
	private void showServerErrorMessage(String message)
	{
		// The lock is taken on this panel, which the clear threads lock as well.
		synchronized(this)
		{
			long messageId = ++currentServerMessageId; 
			lblServerError.setText(message);
			new ClearServerMessageThread(messageId).start();
		}
	}
	
	private void appendServerErrorMessage(String message)
	{
		synchronized(this)
		{
			// The id is bumped before the thread starts, so the new thread always carries the
			// latest id and older pending clears become no-ops.
			long messageId = ++currentServerMessageId; 
			if(!lblServerError.getText().equals(""))
			{
				lblServerError.setText(lblServerError.getText()+"\n");
			}
			lblServerError.setText(lblServerError.getText()+message);
			new ClearServerMessageThread(messageId).start();
		}
	}
	
	private boolean isInputValid()
	{
		// Whitespace-only input counts as empty because of trim. However many fields are blank,
		// only one message is added.
		boolean valid = true;
		
		// Clearing both message areas first means each submit attempt starts from a blank error
		// state.
		clearErrorMessages();
		clearServerErrorMessages();
		
		if((txtName.getText() == null || txtName.getText().trim().equals("")) || 
		   (txtFirstName.getText() == null || txtFirstName.getText().trim().equals("")) ||
		   (txtMail.getText() == null || txtMail.getText().trim().equals("")) ||
		   (txtMessage.getText() == null || txtMessage.getText().trim().equals("")))
		{
			valid = false;
			appendErrorMessage("Bitte füllen Sie alle Felder aus.");
		}
		
		return valid;
	}
	
	// <editor-fold defaultstate="collapsed" desc="Listener">
	@Override public void actionPerformed(ActionEvent e)
	{
		// Validation runs before the action command is checked, so any action event clears the
		// messages and re-validates.
		if(isInputValid())
		{
			if(BTN_SUBMIT.equals(e.getActionCommand()))
			{
				String name = txtName.getText();
				String firstName = txtFirstName.getText();
				String mail = txtMail.getText();
				String message = txtMessage.getText();
				
				try
				{
					// The submitted page is shown only if the send returns normally. Any exception
					// is shown with a "Fehler: " prefix instead, and a null exception message
					// appears as "Fehler: null" through string concatenation.
					contactFormHanlder.sendCustomerRequest(name, firstName, mail, message);
					showSubmittedPage();
				}
				catch (Exception ex)
				{
					showServerErrorMessage("Fehler: "+ex.getMessage());
				}
			}
		}
	}
	// </editor-fold>
	
	private void showContactFormPage()
	{
		showPage(pnlContactForm);
	}
	
	private void showSubmittedPage()
	{
		showPage(pnlSubmitted);
		// Starting the timer here ties the automatic return to the form to every successful send.
		new ClearPageThread().start();
	}
	
	private void showPage(JComponent page)
	{
		// The previous page is hidden and removed so that only one page is a child of the centre
		// area. validate then re-lays out the panel.
		if(pnlCurrentContent != null)
		{
			pnlCurrentContent.setVisible(false);
			remove(pnlCurrentContent);
		}
		pnlCurrentContent = page;
		add(pnlCurrentContent, BorderLayout.CENTER);
		pnlCurrentContent.setVisible(true);
		validate();
	}
	
	private void initUI()
	{
		setName("Shop - Kontaktformular");
		setLayout(new BorderLayout());
		
		// <editor-fold defaultstate="collapsed" desc="pnlContactForm">
		pnlContactForm = new JPanel();
		GroupLayout layout = new GroupLayout(pnlContactForm);
		pnlContactForm.setLayout(layout);
		layout.setAutoCreateGaps(true);
		
		JLabel lblName = new JLabel("Name");
		txtName = new JTextField();
		
		JLabel lblFirstName = new JLabel("Vorname");
		txtFirstName = new JTextField();
		
		JLabel lblMail = new JLabel("E-Mail");
		txtMail = new JTextField();
		
		JLabel lblMessage = new JLabel("Nachricht");
		txtMessage = new JTextArea();
		txtMessage.setLineWrap(true);
		txtMessage.setWrapStyleWord(true);
		JScrollPane scrMessage = new JScrollPane(txtMessage);
		// A basic scroll pane UI with the mail field's border makes the message area look like the
		// single-line fields.
		scrMessage.setUI(new BasicScrollPaneUI());
		scrMessage.setBorder(txtMail.getBorder());
		scrMessage.getHorizontalScrollBar().setVisible(false);
		// Hiding the bars and shrinking them to 3×3 px keeps them from taking visible space.
		scrMessage.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
		scrMessage.getVerticalScrollBar().setVisible(false);
		scrMessage.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
		
		lblError = new JTextArea();
		lblError.setForeground(Color.RED);
		lblError.setOpaque(true);
		lblError.setEditable(false);
		lblError.setRows(2);
		lblError.setLineWrap(true);
		lblError.setWrapStyleWord(true);
		lblError.setFocusable(false);
		lblError.setDragEnabled(false);
		
		JScrollPane scrError = new JScrollPane(lblError);
		scrError.setUI(new BasicScrollPaneUI());
		scrError.setBorder(new EmptyBorder(0, 0, 0, 0));
		scrError.getHorizontalScrollBar().setVisible(false);
		scrError.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
		scrError.getVerticalScrollBar().setVisible(false);
		scrError.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
		
		JSeparator sep = new JSeparator();
		
		lblServerError = new JLabel();
		lblServerError.setForeground(Color.RED);
		
		btnSubmit = new JButton("Nachricht absenden");
		btnSubmit.setActionCommand(BTN_SUBMIT);
		btnSubmit.addActionListener(this);
		
		// The flexible gaps on both sides (5 px up to Short.MAX_VALUE) centre the label and field
		// columns. Every field is capped at 250 px wide. The separator spans the full width, and
		// the bottom row puts the server label and the submit button at opposite ends.
		layout.setHorizontalGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblName)
						.addComponent(lblFirstName)
						.addComponent(lblMail)
						.addComponent(lblMessage)
					)
					.addGroup(layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(txtName, 0, 250, 250)
						.addComponent(txtFirstName, 0, 250, 250)
						.addComponent(txtMail, 0, 250, 250)
						.addComponent(scrMessage, 0, 250, 250)
						.addComponent(scrError, 0, 250, 250)
					)
					.addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
				)
				.addComponent(sep, 0, Short.MAX_VALUE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
					.addComponent(lblServerError, 0, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
					.addComponent(btnSubmit)
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
				)
			)
		);
		
		// The rows are stacked with fixed 20 px gaps. The message area is at most 180 px tall and
		// the separator is a fixed 12 px. The flexible gap above the separator absorbs extra
		// height.
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addGap(20)
			.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				.addComponent(lblName)
				.addComponent(txtName)
			)
			.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				.addComponent(lblFirstName)
				.addComponent(txtFirstName)
			)
			.addGap(20)
			.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				.addComponent(lblMail)
				.addComponent(txtMail)
			)
			.addGap(20)
			.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				.addComponent(lblMessage)
				.addComponent(scrMessage, 0, 180, 180)
			)
			.addGap(20)
			.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				.addComponent(scrError)
			)
			.addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE)
			.addComponent(sep, 12, 12, 12)
			.addGap(5)
			.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				.addComponent(lblServerError)
				.addComponent(btnSubmit)
			)
			.addGap(10)
		);
		
		// This runs whenever the form is added to a displayed hierarchy, including after each
		// rebuild.
		pnlContactForm.addAncestorListener(new AncestorListener()
		{
			@Override public void ancestorRemoved(AncestorEvent event){}
			@Override public void ancestorMoved(AncestorEvent event){}
			
			@Override public void ancestorAdded(AncestorEvent event)
			{
				// Registering the default button lets Enter trigger submit while the form is
				// shown.
				getRootPane().setDefaultButton(btnSubmit);
				// Focus goes to the first empty field in the order name, first name, mail,
				// message, and otherwise to the button. Unlike validation this check does not
				// trim, so whitespace counts as filled.
				if("".equals(txtName.getText()))
				{
					txtName.requestFocusInWindow();
				}
				else if("".equals(txtFirstName.getText()))
				{
					txtFirstName.requestFocusInWindow();
				}
				else if("".equals(txtMail.getText()))
				{
					txtMail.requestFocusInWindow();
				}
				else if("".equals(txtMessage.getText()))
				{
					txtMessage.requestFocusInWindow();
				}
				else
				{
					btnSubmit.requestFocusInWindow();
				}
			}
		});
		// </editor-fold>
		
		// <editor-fold defaultstate="collapsed" desc="pnlSubmitted">
		pnlSubmitted = new JPanel();
		pnlSubmitted.setLayout(new BorderLayout());
		
		JLabel lblSubmitted = new JLabel("Ihre Nachricht wurde erfolgreich versendet.");
		lblSubmitted.setHorizontalAlignment(JLabel.CENTER);
		pnlSubmitted.add(lblSubmitted, BorderLayout.CENTER);
		// </editor-fold>
		
		showContactFormPage();
	}
	
	/**
	 * Carries the id that was current when its message was shown.
	 */
	class ClearServerMessageThread extends Thread
	{
		private long messageId;
		
		ClearServerMessageThread(long messageId)
		{
			this.messageId = messageId;
		}
		
		@Override public void run()
		{
			super.run();
			try
			{
				// The label stays visible for 5000 ms before the clear is posted.
				Thread.sleep(5000);
			}
			catch (InterruptedException e)
			{
			}
			// The label is cleared on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override public void run()
				{
					synchronized(ContactFormPanel.this)
					{
						// only clear if no newer server message has been shown meanwhile
						if(currentServerMessageId == messageId)
						{
							// Both the check and the clear happen under the same lock used when
							// ids are incremented, so a message shown concurrently cannot be wiped
							// by an older thread.
							lblServerError.setText("");
						}
					}
				}
			});
		}
	}
	
	class ClearPageThread extends Thread
	{
		@Override public void run()
		{
			try
			{
				// The confirmation stays visible for 2 seconds before initUI rebuilds a blank form
				// on the event thread.
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{ }
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override public void run()
				{
					// initUI creates all components anew, so entered text is discarded. Because
					// pnlCurrentContent still refers to the confirmation page, showContactFormPage
					// removes that page and adds the fresh form.
					initUI();
				}
			});
		}
	}
}
