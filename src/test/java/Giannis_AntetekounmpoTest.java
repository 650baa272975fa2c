/*
 * Drives a Processing sketch and its static dialog helpers through real Swing dialogs, then checks
 * the numbers they produce. Each test starts the sketch or a helper and answers the JOptionPane
 * prompts it expects, finding each one by its message text. Answering types into the dialog's
 * field and clicks OK, or clicks Cancel, on the event thread. frames waits for drawing to go on
 * before sketch fields are read, and stop hides the window after every test. The prompts block
 * whoever calls them, so ask runs a helper on its own thread while the test thread answers.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

import processing.core.PApplet;

public class Giannis_AntetekounmpoTest
{
  /**
   * Set by start and read by frames, click and stop; it stays null in tests that never call start,
   * so stop skips it.
   */
  Giannis_Antetekounmpo sketch;

  // Finds a showing component that matches, in these components or under them.
  static Component find(Component[] in, Predicate<Component> match)
  {
    for (Component c : in)
    {
      // A component that is not showing is skipped along with all its children. The search is
      // depth-first and returns the first match in array order.
      Component found = !c.isShowing() ? null : match.test(c) ? c
          : c instanceof Container ? find(((Container) c).getComponents(), match) : null;
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  static boolean waitFor(BooleanSupplier done) throws InterruptedException
  {
    // Polls up to 200 times at 50 ms, about ten seconds, then checks once more so the result
    // reflects the final state.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
    {
      Thread.sleep(50);
    }
    return done.getAsBoolean();
  }

  // Answers the dialog showing this message: types text into its field, if it has one, and presses OK, or
  // presses Cancel when text is null.
  static void answer(String message, String text) throws Exception
  {
    Predicate<Component> pane = c -> c instanceof JOptionPane && message.equals(((JOptionPane) c).getMessage());
    // A one-slot array lets the lambda below store the dialog it found, since a lambda can only
    // capture an effectively final local.
    Component[] dialog = new Component[1];
    assertTrue("no dialog: " + message, waitFor(() -> (dialog[0] = find(Window.getWindows(), pane)) != null));
    Component field = find(dialog, c -> c instanceof JTextField);
    // Button labels come from the look and feel's defaults rather than fixed strings, so they
    // match whatever text the dialog shows.
    String button = UIManager.getString(text == null ? "OptionPane.cancelButtonText" : "OptionPane.okButtonText");
    // Typing and clicking run on the event dispatch thread and finish before answer returns.
    SwingUtilities.invokeAndWait(() ->
    {
      if (field != null && text != null)
      {
        ((JTextField) field).setText(text);
      }
      ((AbstractButton) find(dialog, c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText())))
          .doClick();
    });
  }

  // Calls a dialog helper on another thread, answers its prompt "?" with each entry in turn and closes the error
  // dialog between them; returns what the helper returned.
  static Object ask(Callable<?> helper, String... entries) throws Exception
  {
    FutureTask<?> task = new FutureTask<>(helper);
    new Thread(task).start();
    for (int i = 0; i < entries.length; i++)
    {
      if (i > 0)
      {
        // Each entry after the first follows a rejected one, so the error dialog must be dismissed
        // before the prompt comes back.
        answer("Invalid number format", "");
      }
      answer("?", entries[i]);
    }
    // Throws if the helper has not returned within ten seconds or if it threw.
    return task.get(10, TimeUnit.SECONDS);
  }

  void start()
  {
    sketch = new Giannis_Antetekounmpo();
    PApplet.runSketch(new String[] { "Giannis_Antetekounmpo" }, sketch);
  }

  // Fails unless the sketch goes on drawing, with no dialog in the way.
  void frames() throws InterruptedException
  {
    int seen = sketch.frameCount;
    assertTrue(waitFor(() -> sketch.frameCount > seen + 2));
  }

  void click(int x, int y)
  {
    // Casting the native surface to an AWT Component assumes the default renderer. Pressed,
    // released and clicked are sent in the order a real left click produces them.
    Component canvas = (Component) sketch.getSurface().getNative();
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
    {
      canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), 0, x, y, 1, false,
          MouseEvent.BUTTON1));
    }
  }

  @After
  public void stop()
  {
    if (sketch != null)
    {
      sketch.noLoop();
      // Hides the window so later tests, whose searches skip components that are not showing, do
      // not find it.
      sketch.getSurface().setVisible(false);
    }
  }

  @Test
  public void mainOpensTheWindowAndAsksForBothNumbers() throws Exception
  {
    Giannis_Antetekounmpo.main(new String[0]);
    answer("Enter first number", "1");
    answer("Enter second number", "2");
    // Passes once any showing component measures exactly 700 by 500.
    assertTrue(waitFor(() -> find(Window.getWindows(), c -> c.getWidth() == 700 && c.getHeight() == 500) != null));
  }

  @Test
  public void roundsToNearestFiveAndBalancesBackToTheSum() throws Exception
  {
    start();
    answer("Enter first number", "47");
    answer("Enter second number", "39");
    frames();
    // The expected values fit 45 − 47 = −2, 40 − 39 = 1, 45 + 40 = 85, 47 + 39 = 86 and a balance
    // of 86 − 85 = 1.
    assertArrayEquals(new int[] { -2, 45, 1, 40, 1, 85, 86 }, new int[] { sketch.remainder1, sketch.friendly1,
        sketch.remainder2, sketch.friendly2, sketch.balance, sketch.final1, sketch.final2 });
  }

  @Test
  public void numbersOutside0To99AreAskedAgainUntilBothFit() throws Exception
  {
    start();
    // Each pair with any value outside 0 to 99 brings both prompts back. The last valid pair, 99
    // and 47, gives 100, 45 and 146.
    answer("Enter first number", "100");
    answer("Enter second number", "5");
    answer("ERROR: Must first two digit number", "47");
    answer("ERROR: Enter next two digit number", "120");
    answer("ERROR: Must first two digit number", "-48");
    answer("ERROR: Enter next two digit number", "5");
    answer("ERROR: Must first two digit number", "0");
    answer("ERROR: Enter next two digit number", "-1");
    answer("ERROR: Must first two digit number", "99");
    answer("ERROR: Enter next two digit number", "47");
    frames();
    assertArrayEquals(new int[] { 100, 45, 146 }, new int[] { sketch.friendly1, sketch.friendly2, sketch.final2 });
  }

  @Test
  public void badEntriesShowTheErrorAndAskAgain() throws Exception
  {
    start();
    // A decimal, an empty entry and Cancel (null) each bring the format error and then the first
    // prompt again.
    for (String bad : new String[] { "4.5", "", null })
    {
      answer("Enter first number", bad);
      answer("Invalid number format", "");
    }
    answer("Enter first number", "12");
    answer("Enter second number", "3");
    frames();
    assertEquals(15, sketch.final2);
  }

  @Test
  public void onlyTheResetBoxAsksForNewNumbers() throws Exception
  {
    start();
    answer("Enter first number", "12");
    answer("Enter second number", "3");
    frames();
    // A click away from the reset box must not open a prompt, or the next frames call fails.
    click(300, 300);
    frames();
    click(600, 480);
    answer("Enter first number", "20");
    answer("Enter second number", "21");
    frames();
    assertEquals(41, sketch.final2);
  }

  @Test
  public void dialogHelpersReturnWhatIsTypedAndAskAgainOnBadEntries() throws Exception
  {
    assertEquals("typed", ask(() -> Giannis_Antetekounmpo.getString("?"), "typed"));
    assertNull(ask(() -> Giannis_Antetekounmpo.getString("?"), (String) null));
    // "2.5" is rejected once before a value beyond int range is accepted.
    assertEquals(12345678901L, ask(() -> Giannis_Antetekounmpo.getLong("?"), "2.5", "12345678901"));
    assertEquals(2.5f, ask(() -> Giannis_Antetekounmpo.getFloat("?"), "", "2.5"));
    assertEquals(0.25, ask(() -> Giannis_Antetekounmpo.getDouble("?"), null, "0.25"));
    assertEquals('x', ask(() -> Giannis_Antetekounmpo.getChar("?"), "xy"));
    // An empty entry or Cancel yields a newline character, while "xy" yields only its first
    // character.
    assertEquals('\n', ask(() -> Giannis_Antetekounmpo.getChar("?"), ""));
    assertEquals('\n', ask(() -> Giannis_Antetekounmpo.getChar("?"), (String) null));
  }
}
