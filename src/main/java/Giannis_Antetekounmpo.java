/*
 * Asks for two numbers through Swing input dialogs, rounds each to its nearest multiple of five,
 * and draws the working in a 700 by 500 Processing window. The draw loop drives everything. The
 * first frame prompts and sets state. Later frames recompute and repaint while both numbers lie in
 * 0–99, and re-prompt when they do not. Clicking the lower-right Reset box clears state, so the
 * next frame prompts again. The static get helpers wrap JOptionPane input and retry on bad text.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import processing.core.PApplet;
import processing.core.PImage;

public class Giannis_Antetekounmpo extends PApplet
{
  /**
   * These are shared by draw, calculations and visuals. calculations fills every value except
   * first and second, and visuals only reads them.
   */
  int remainder1, remainder2, friendly1, friendly2, balance, final1, final2, first, second;

  int steps = 0;

  PImage back;

  boolean state = false;

  public void setup()
  {

  }

  public void visuals()
  {
    fill(255);
    textSize(24);
    text(first, 150, 150);
    text(second, 150, 300);
    text(remainder1, 300, 150);
    text(remainder2, 300, 300);
    text(friendly1, 450, 150);
    text(friendly2, 450, 300);
    text(balance, 300, 400);
    text(final1, 450, 400);
    text(final2, 550, 400);

    fill(0xFFFCF86E);
    text("+", 390, 400);
    text("+", 225, 150);
    text("+", 225, 300);
    text("=", 390, 150);
    text("=", 390, 300);
    text("=", 510, 400);

    fill(252, 43, 65);
    textSize(20);
    text("Original Number", 80, 100);

    fill(34, 226, 34);
    stroke(34, 226, 34);
    line(250, 350, 350, 350);
    line(430, 350, 490, 350);
    text("Balancing Number", 70, 400);
    text("Rounded to nearest five", 380, 100);

    textSize(13);
    text("*The total amount that we add or take away", 100, 430);
    text("*has to be re-added or re-subtracted back", 100, 450);

    fill(255);
    noStroke();
    rect(550, 450, 150, 50);
    fill(0);
    textSize(20);
    text("Reset", 600, 485);

    fill(0xFF077CF5);
    text("Final Number!", 510, 360);

  }//end of visuals

  public void calculations()
  {
    // The image is painted across the whole window so it covers the previous frame's text, which
    // means visuals must run after this.
    back = loadImage("back.jpg");
    image(back, 0, 0, width, height);

    // The negated remainder is the step down to the lower multiple of five. A step below -2 is
    // swapped for the upward step, so 47 gives -2 (to 45) and 48 gives -3+5=2 (to 50). Inputs are
    // at least zero here, so % never yields a negative result.
    remainder1 = -(first % 5);
    remainder2 = -(second % 5);

    if (remainder1 < -2)
    {
      remainder1 += 5;
    }
    if (remainder2 < -2)
    {
      remainder2 += 5;
    }
    friendly1 = first + remainder1;
    friendly2 = second + remainder2;
    // Balance undoes the rounding, so final2 always equals first + second. For 47 and 36, the
    // rounded values are 45 and 35, final1 is 80, balance is 3 and final2 is 83.
    balance = -(remainder1 + remainder2);
    final1 = friendly1 + friendly2;
    final2 = balance + final1;
  }//end of calculation

  public void draw()
  {
    // A false state means input is needed. It is set true at once so the prompts run only once,
    // and the range check happens on the next frame.
    if (!state)
    {
      first = getInt("Enter first number");
      second = getInt("Enter second number");
      state = true;
    }
    else if (first >= 0 && first <= 99 && second >= 0 && second <= 99)
    {
      calculations();
      visuals();
    }
    else
    {
      // state stays true, so each new pair is checked on the following frame and the prompts
      // repeat until both numbers lie in 0–99.
      first = getInt("ERROR: Must first two digit number");
      second = getInt("ERROR: Enter next two digit number");

    }

  }// end of draw

  public void mouseClicked()
  {
    steps++;
    // The region matches the Reset rectangle drawn in visuals, which reaches the window's right
    // and bottom edges.
    if (mouseX > 550 && mouseY > 450)
    {
      state = false;
    }

  }

  //GUI dialogs to input numbers
  public static String prompt(String message)
  {
    String entry = JOptionPane.showInputDialog(message);

    if(entry == null)
    {
      return null;
    }
    return entry;

  }//end of prompt

  public static String getString(String message)
  {
    return prompt(message);
  }//end of getString


  public static int getInt(String message)
  {

    // Cancel is turned into the same error as bad text, so the only way out of the loop is a
    // parseable int. getLong, getFloat and getDouble follow the same pattern.
    while(true)
    {
      String in = getString(message);

      try
      {
        if( in == null )
        {
          throw new NumberFormatException(); //treat cancel as invalid input
        }

        return Integer.parseInt(in);

      }catch (NumberFormatException E){
        JOptionPane.showMessageDialog(new JFrame(), "Invalid number format", "Input Error!", JOptionPane.ERROR_MESSAGE);
      }

      //loop back up until a good value is input
    }

  }

  public static long getLong(String message)
  {

    while(true)
    {
      String in = getString(message);

      try
      {
        if(in == null)
          throw new NumberFormatException(); 

        return Long.parseLong(in);

      }catch (NumberFormatException E){
        JOptionPane.showMessageDialog(new JFrame(), "Invalid number format", "Input Error!", JOptionPane.ERROR_MESSAGE);
      }

      //loop back up until a good value is input
    }

  }//end of getLong

  public static float getFloat(String message)
  {
    while(true)
    {
      String in = getString(message);

      try
      {
        if(in == null )
          throw new NumberFormatException();

        return Float.parseFloat(in);

      }catch (NumberFormatException E){

        JOptionPane.showMessageDialog(new JFrame(), "Invalid number format", "Input Error!", JOptionPane.ERROR_MESSAGE);
      }

      //loop back up until a good value is input
    }

  }//end of getFloat

  public static double getDouble(String message)
  {

    while(true)
    {
      String in = getString(message);

      try
      {
        if(in == null )
          throw new NumberFormatException(); 

        return Double.parseDouble(in);

      }catch (NumberFormatException E){

        JOptionPane.showMessageDialog(new JFrame(), "Invalid number format", "Input Error!", JOptionPane.ERROR_MESSAGE);
      }

      //loop back up until a good value is input
    }

  }//end of getDouble method

  public static char getChar(String message)
  {
    // '\n' is returned both when the dialog is cancelled and when the entry is empty. Otherwise
    // only the first character is kept.
    char returnValue = '\n'; //initialized to placeholder/default value

    String entry = getString(message);

    //if user pressed cancel or closed dialogue then entry will return null
    if(entry == null )
      return returnValue; //return '\n' value

    if( entry.length() >= 1)
    {
      returnValue = entry.charAt(0);
    }

    return returnValue;

  }

  public void settings()
  {
    size(700, 500);
  }
  public static void main(String[] passedArgs)
  {
    String[] appletArgs = new String[] { "Giannis_Antetekounmpo" };
    if (passedArgs != null) 
    {
      // Extra command-line arguments are appended after the sketch class name, which PApplet.main
      // expects first.
      PApplet.main(concat(appletArgs, passedArgs));
    } 
    else 
    {
      PApplet.main(appletArgs);
    }
  }//end of main method
}//end of Giannis_Antetekounmpo
