/*
 * Shows a MIDP input screen picked by a mode byte and returns to the game when the user confirms
 * or cancels. The screen is either a Form holding one 16-character TextField or a TextBox.
 * showMode builds the chosen screen and makes it current. It uses Display with GameMain.midlet
 * once GameMain.started is set, and MyMidlet.instance before that. On OK, commandAction reads the
 * entered text, restores the game screen and passes the stored mode to callback.onEvent. The form,
 * text box, field and alert are created lazily and reused on later calls.
 */
package unnamed;

import engine.base.MyMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class ChatState implements CommandListener, ItemCommandListener {
    /**
     * Static preset text: when non-null it is copied into the text box on every showTextBox call,
     * and nothing here clears it.
     */
    public static String pendingText = null;
    private Command backCommand = new Command("返回", Command.BACK, 0);
    private Command okCommand = new Command("确定", Command.OK, 0);
    private Command cancelCommand = new Command("取消", Command.CANCEL, 0);
    private Form form;
    private TextBox textBox;
    private TextField textField;
    public InputListener callback;
    /**
     * Mode from the last showMode call, handed back to the callback on OK.
     */
    private byte mode;
    private Alert alert;

    private Form buildForm() {
    	if (form == null) {
            form = new Form(null);
            form.setCommandListener(this);
        }
        return form;
    }
    public TextBox getTextBox() {
        if (textBox == null) {
            textBox = new TextBox(null, null, 100, TextField.ANY);
            textBox.setCommandListener(this);
        }
        return textBox;
    }
    public TextField getTextField() {
        if (textField == null) {
            textField = new TextField(null, null, 16, TextField.ANY);
        }
        return textField;
    }
    
    private Alert getAlert() {
	if (alert == null) {
	    alert = new Alert(null);
	}
	return alert;
    }
    
    /**
     * Modes 1, 2, 4, 5 and 6 get a free-text field, and modes 3, 10 and 12 get a numeric field.
     * Modes 9, 11, 13 and 14 get a titled text box capped at 50 characters. Any other mode skips
     * setup but still shows the form as it was left.
     */
    public void showMode(byte mode_) {
        mode = mode_;
        switch (mode_) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            			showInputForm(null, TextField.ANY);
                break;
            case 3:
            case 10:
            case 12:
            				showInputForm(null, TextField.NUMERIC);
                break;
            case 9:
            case 11:
            case 13:
            case 14:
                showTextBox("信息编辑", 50);
                break;
        }
        // This group must match the text box cases above; every other mode shows the form.
        switch (mode) {
            case 9:
            case 11:
            case 13:
            case 14:
                if (GameMain.started) {
                    Display.getDisplay(GameMain.midlet).setCurrent(getTextBox());
                } else {
                    MyMidlet.instance.setScreen(getTextBox());
                }
                break;
            default:
                if (GameMain.started) {
                    Display.getDisplay(GameMain.midlet).setCurrent(buildForm());
                } else {
                    MyMidlet.instance.setScreen(buildForm());
                }
                break;
        }
    }
    private void showTextBox(String text, int maxLength) {
        TextBox e = getTextBox();
        // The box is emptied before setMaxSize, so old content is never truncated or checked
        // against the new limit.
        e.setString("");
        e.removeCommand(okCommand);
        e.removeCommand(backCommand);
        e.setString("");
        e.setTitle(text);
        e.setMaxSize(maxLength);
        if (pendingText != null) {
            e.setString(pendingText);
        }
        // The back command is removed but cancel is added, so the screen offers OK and cancel.
        e.addCommand(okCommand);
        e.addCommand(cancelCommand);
    }
    /**
     * Rebuilds the form on each call: it clears its items, caps and empties the field, applies the
     * constraint and then appends the field again.
     */
    private void showInputForm(String text, int type) {
            Form f = buildForm();
            f.deleteAll();
            f.removeCommand(okCommand);
            f.removeCommand(backCommand);
            int maxSize = 16;
            getTextField().setMaxSize(maxSize);
            getTextField().setString(""); // MicroEmulator 2.0.4: TextField.setString(null) throws NPE (MIDP: null empties it)
            try {
        	// A constraint the field rejects is ignored, and the field keeps its previous
        	// constraints.
        	getTextField().setConstraints(type);
            } catch (Exception e) { }
            f.addCommand(okCommand);
            f.addCommand(cancelCommand);
            f.append(textField);
    }
    /**
     * Item commands append the item's label to the end of the text box.
     */
    public void commandAction(Command c, Item item) {
        getTextBox().insert(item.getLabel(), getTextBox().size());
    }

    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            String text = null;
            	// The field takes precedence whenever it has been created, whatever the current
            	// mode.
            	if(textField != null) {
            		text = textField.getString();
            	} else {
            		text = textBox.getString();
            	}
            if (text != null) {
                boolean ok = false;

                if(text.length() < 0){
                	displayMsg(form, "错误", "长度输入过短，正确输入为5-12位之间!", AlertType.INFO, 
            		2000);
                }else ok = true;
                
                if (ok) {
                        // The game screen is restored before the callback runs, so the callback
                        // works against the game display.
                        if (GameMain.started) {
                            Display.getDisplay(GameMain.midlet).setCurrent(GameMain.canvas);
                            GameMain.canvas.setFullScreenMode(true);
                        } else {
                            MyMidlet.instance.returnToGame();
                        }
                    if (callback != null) {
                        callback.onEvent(this, mode);
                    }
                }
            }
        } else if (c == cancelCommand) {
            if (GameMain.started) {
                Display.getDisplay(GameMain.midlet).setCurrent(GameMain.canvas);
                GameMain.canvas.setFullScreenMode(true);
            } else {
                MyMidlet.instance.returnToGame();
            }
        }
    }
    
    /**
     * Shows a timed alert, after which the display moves to d.
     */
    private void displayMsg(Displayable d, String title, String msg, 
	AlertType alertType, int timeout) {
	getAlert().setTitle(title);
	getAlert().setString(msg);
	getAlert().setTimeout(timeout);
	getAlert().setType(alertType);
	if (GameMain.started) {
	    Display.getDisplay(GameMain.midlet).setCurrent(alert, d);
	} else {
	    MyMidlet.instance.display.setCurrent(alert, d);
	}
    }
}
