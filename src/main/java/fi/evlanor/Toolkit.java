/*
 * Static helpers for a stamp game: zero-padded stamp identifiers, geometry for a hidden rectangle
 * on a stamp, text measurement and font-size fitting, and Finnish number words. measureString uses
 * a single GlyphLayout shared through WorldOfStamps, lays text out in one of the preloaded black
 * Pica or Bree fonts, and copies the resulting width and height into a fresh vector. getSmartText
 * calls measureString again and again, stepping the font size down until the text fits a box, and
 * packs the text, the chosen font and the measured size into a SmartText. The class keeps no state
 * of its own; the only shared state is that glyph layout, which each measurement overwrites.
 */
package fi.evlanor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class Toolkit
{
    /**
     * Turns a numeric stamp id into text using String.format with "%04d", which pads with zeros on
     * the left to at least four characters: 7 becomes "0007" and 123 becomes "0123". The width is
     * a minimum, not a cap, so 12345 stays "12345". A negative value keeps its sign inside the
     * width, so -5 becomes "-005".
     */
    public static String convertStampID(int stampIDInt)
    {
        return String.format("%04d", stampIDInt);
    }
    
    /**
     * Returns the centre of the rectangle spanned by two corner points, scaled down by 100, with
     * the vertical coordinate measured downward from the stamp's height. Averaging is symmetric,
     * so swapping the two corners gives the same result. The stamp is read only through getHeight.
     */
    public static Vector2 getHiddenAreaMiddle(GameScreen.Stamp stamp, Vector2 bottomLeftVector2, Vector2 topRightVector2)
    {
        Vector2 returnVector2= new Vector2();
        
        // Takes the midpoint of the two x values and divides it by 100; corners at x 200 and 600
        // give a midpoint of 400 and a result of 4.
        returnVector2.x = (((bottomLeftVector2.x + topRightVector2.x) / 2) / 100);
        // Applies the same midpoint-and-divide to y, then subtracts it from the stamp height so
        // the axis runs the other way. Corners at y 400 and 800 give 600, which scales to 6; with
        // a stamp height of 10 the result is 4. The height is subtracted after scaling, so it is
        // combined with the already divided value, not the raw corner value.
        returnVector2.y = stamp.getHeight() - (((bottomLeftVector2.y + topRightVector2.y) / 2) / 100);
        
        return returnVector2;
    }
    
    /**
     * Width and height of the rectangle between two corners, in the corners' own units. Unlike
     * getHiddenAreaMiddle there is no division by 100, so the two results are on different scales
     * if used together.
     */
    public static Vector2 getHiddenAreaDimensions(Vector2 bottomLeftVector2, Vector2 topRightVector2)
    {
        Vector2 returnVector2 = new Vector2();
        
        // Math.abs keeps the size non-negative whatever the corner order: x values 600 and 200
        // give 400 either way. The same holds for y on the next line.
        returnVector2.x = Math.abs(topRightVector2.x - bottomLeftVector2.x);
        returnVector2.y = Math.abs(topRightVector2.y - bottomLeftVector2.y);
        
        return returnVector2;
    }
    
    /**
     * Lays out the text in the font chosen by name and point size and reports the laid-out width
     * and height. Only "Pica" (sizes 48, 44, 40, 36, 32, 28, 24 and 20) and "Bree" (the same sizes
     * plus 64) are recognised; any other name or size matches no branch and yields (0, 0). With
     * wrap on, width is the line length to break at; with wrap off, width is ignored.
     */
    public static Vector2 measureString(String stringToMeasure, String fontName, int fontSize, float width, boolean wrap)
    {
        // A new vector on each call, so the caller owns the result; the numbers are copied out of
        // the shared layout, which the next measurement overwrites.
        Vector2 returnVector2 = new Vector2();
        
        // The comparison uses equals and is case-sensitive, so "pica" falls through to the zero
        // result.
        if(fontName.equals("Pica"))
        {
            // Wrapping uses the long setText overload; the size branches below differ only in
            // which preloaded font getter they call.
            if(wrap)
            {
                if(fontSize == 48)
                {
                    // Left alignment with the wrap flag set to true breaks lines at the given
                    // width.
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica48Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    // Width and height are read right after setText, before any other call can
                    // reuse the shared layout, so they belong to this text and this font.
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 44)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica44Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 40)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica40Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 36)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica36Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 32)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica32Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 28)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica28Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 24)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica24Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 20)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica20Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
            }
            else
            {
                // Without wrap, the short setText overload is used, which lays the text out with
                // no target width: newline characters still start new lines, but long lines are
                // not broken.
                if(fontSize == 48)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica48Black(), stringToMeasure);

                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 44)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica44Black(), stringToMeasure);

                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 40)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica40Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 36)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica36Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 32)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica32Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 28)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica28Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 24)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica24Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 20)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getPica20Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
            }
        }
        else if(fontName.equals("Bree"))
        {
            if(wrap)
            {
                // Only Bree has a 64 size; asking for Pica at 64 returns (0, 0).
                if(fontSize == 64)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree64Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 48)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree48Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 44)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree44Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 40)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree40Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 36)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree36Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 32)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree32Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 28)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree28Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 24)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree24Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 20)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree20Black(), stringToMeasure, Color.BLACK, width, Align.left, true);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
            }
            else
            {
                // Same size list as the wrapping branch above, again starting at 64.
                if(fontSize == 64)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree64Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 48)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree48Black(), stringToMeasure);

                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 44)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree44Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 40)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree40Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 36)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree36Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 32)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree32Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 28)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree28Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 24)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree24Black(), stringToMeasure);

                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
                else if(fontSize == 20)
                {
                    WorldOfStamps.getGlyphLayout().setText(WorldOfStamps.getBree20Black(), stringToMeasure);
                    
                    returnVector2.set(WorldOfStamps.getGlyphLayout().width, WorldOfStamps.getGlyphLayout().height);
                }
            }
        }
        
        // Still (0, 0) when no name and size branch matched.
        return returnVector2;
    }
    
    /**
     * Chooses the largest font size, from 48 down to 20 in steps of 4, at which the text fits
     * within maximumWidth by maximumHeight. It returns a SmartText holding the text, the chosen
     * font and its measured size. "Pica" selects the Pica fonts; every other name, not only
     * "Bree", is measured and drawn with Bree. If even size 20 does not fit, size 20 is returned
     * anyway with its overflowing size, and the returned dimensions are then the only sign of
     * that.
     */
    public static SmartText getSmartText(String stringToMeasure, String fontName, float maximumWidth, float maximumHeight, boolean wrap)
    {
        // One vector is reused for every trial measurement; set copies the values out of each
        // measureString result, and the final contents are handed to the SmartText.
        Vector2 smartTextVector2 = new Vector2();
        
        // The first trial is at 48 and is measured separately because its fit test below differs
        // from the later ones.
        if(fontName.equals("Pica"))
        {
            if(wrap)
            {
                // With wrap on, maximumWidth is the break width, so even the first trial wraps to
                // the width of the target box.
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 48, maximumWidth, wrap));
            }
            else
            {
                // Without wrap, width 0 is passed, which measureString ignores when wrap is false.
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 48, 0, false));
            }
                  
        }
        else
        {
            if(wrap)
            {
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 48, maximumWidth, true));
            }
            else
            {
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 48, 0, false));
            }
            
        }
        
        // The comparison is strict: at 48, a text whose width or height exactly equals a limit
        // does not count as fitting, while from 44 down the checks use > and accept an exact
        // match. Example: with limits of 300 by 100, a measured width of exactly 300 at 48 moves
        // the search on to 44.
        if(smartTextVector2.x < maximumWidth && smartTextVector2.y < maximumHeight)
        {
            if(fontName.equals("Pica"))
            {
                // The text fits at the largest size, so the 48 font is returned with its measured
                // size and no smaller size is tried.
                return new SmartText(stringToMeasure, WorldOfStamps.getPica48Black(), smartTextVector2);
            }
            else
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree48Black(), smartTextVector2);
            }
        }
        else if(fontName.equals("Pica"))
        {
            if(wrap)
            {
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 44, maximumWidth, true));
            }
            else
            {
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 44, 0, false));
            }
            
            // Records which font the vector's current measurement belongs to, so the font picked
            // after the descent matches the last measurement taken.
            int returnSmartTextFontSize = 44;
            
            // Either dimension over its limit sends the search one size down. Example with limits
            // of 300 by 100 and no wrap: 44 measures 320 wide and steps down to 40; if 40 measures
            // 290 by 60, the descent stops and a Pica 40 SmartText is returned.
            if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
            {
                // With wrap on, text wider than the limit is broken into extra lines, so height is
                // usually what forces a smaller size.
                if(wrap)
                {
                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 40, maximumWidth, true));
                }
                else
                {
                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 40, 0, false));
                }
                
                returnSmartTextFontSize = 40;
                
                if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                {
                    if(wrap)
                    {
                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 36, maximumWidth, true));
                    }
                    else
                    {
                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 36, 0, false));
                    }
                    
                    returnSmartTextFontSize = 36;
                    
                    if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                    {
                        if(wrap)
                        {
                            smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 32, maximumWidth, true));
                        }
                        else
                        {
                            smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 32, 0, false));
                        }
                        
                        returnSmartTextFontSize = 32;
                        
                        if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                        {
                            if(wrap)
                            {
                                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 28, maximumWidth, true));
                            }
                            else
                            {
                                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 28, 0, false));
                            }
                            
                            returnSmartTextFontSize = 28;
                            
                            if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                            {
                                if(wrap)
                                {
                                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 24, maximumWidth, true));
                                }
                                else
                                {
                                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 24, 0, false));
                                }
                                
                                returnSmartTextFontSize = 24;
                                
                                // Last possible step: there is no font below 20, so no further
                                // check follows.
                                if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                                {
                                    if(wrap)
                                    {
                                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 20, maximumWidth, true));
                                    }
                                    else
                                    {
                                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Pica", 20, 0, false));
                                    }
                                    
                                    // Reached even when 20 still overflows; the result then
                                    // carries the too-large measurement.
                                    returnSmartTextFontSize = 20;
                                }
                            }
                        }
                    }
                }
            }
            
            // Maps the recorded size back to the matching preloaded font. returnSmartTextFontSize
            // only ever holds one of these seven values here, so one branch always returns.
            if(returnSmartTextFontSize == 44)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica44Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 40)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica40Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 36)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica36Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 32)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica32Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 28)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica28Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 24)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica24Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 20)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getPica20Black(), smartTextVector2);
            }
        }
        else
        {
            // The Bree path handles every name other than "Pica" and follows the same descent from
            // 44 to 20 as the Pica branch, using the Bree font getters.
            if(wrap)
            {
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 44, maximumWidth, true));
            }
            else
            {
                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 44, 0, false));
            }
            
            
            // Tracks the Bree size that the vector's current measurement was taken at, in the same
            // way as in the Pica branch.
            int returnSmartTextFontSize = 44;
            
            // Same test as the Pica chain: exceeding either limit moves to the next smaller Bree
            // size.
            if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
            {
                if(wrap)
                {
                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 40, maximumWidth, true));
                }
                else
                {
                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 40, 0, false));
                }
                
                returnSmartTextFontSize = 40;
                
                if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                {
                    if(wrap)
                    {
                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 36, maximumWidth, true));
                    }
                    else
                    {
                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 36, 0, false));
                    }
                    
                    returnSmartTextFontSize = 36;
                    
                    if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                    {
                        if(wrap)
                        {
                            smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 32, maximumWidth, true));
                        }
                        else
                        {
                            smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 32, 0, false));
                        }
                        
                        returnSmartTextFontSize = 32;
                        
                        if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                        {
                            if(wrap)
                            {
                                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 28, maximumWidth, true));
                            }
                            else
                            {
                                smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 28, 0, false));
                            }
                            
                            returnSmartTextFontSize = 28;
                            
                            if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                            {
                                if(wrap)
                                {
                                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 24, maximumWidth, true));
                                }
                                else
                                {
                                    smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 24, 0, false));
                                }
                                returnSmartTextFontSize = 24;
                                
                                if(smartTextVector2.x > maximumWidth || smartTextVector2.y > maximumHeight)
                                {
                                    if(wrap)
                                    {
                                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 20, maximumWidth, true));
                                    }
                                    else
                                    {
                                        smartTextVector2.set(Toolkit.measureString(stringToMeasure, "Bree", 20, 0, false));
                                    }
                                    
                                    // As in the Pica chain, this is set even when 20 still
                                    // overflows, and the overflowing measurement is returned.
                                    returnSmartTextFontSize = 20;
                                }
                            }
                        }
                    }
                }
            }
            
            // Same mapping from size to font as the Pica branch, using the Bree getters.
            if(returnSmartTextFontSize == 44)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree44Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 40)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree40Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 36)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree36Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 32)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree32Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 28)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree28Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 24)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree24Black(), smartTextVector2);
            }
            else if(returnSmartTextFontSize == 20)
            {
                return new SmartText(stringToMeasure, WorldOfStamps.getBree20Black(), smartTextVector2);
            }
        }
        
        return null;
    }
    
    /**
     * Finnish word for a count from 0 to 8; any other value, including negatives and 9 or more,
     * returns the empty string.
     */
    public static String integerToString(int parameterInt)
    {
        String returnString = "";
        
        // The checks form one chain, so exactly one word is chosen for 0 to 8 and none for any
        // other value.
        if(parameterInt == 0)
        {
            returnString = "Nolla";
        }
        else if(parameterInt == 1)
        {
            returnString = "Yksi";
        }
        else if(parameterInt == 2)
        {
            returnString = "Kaksi";
        }
        else if(parameterInt == 3)
        {
            returnString = "Kolme";
        }
        else if(parameterInt == 4)
        {
            returnString = "Neljä";
        }
        else if(parameterInt == 5)
        {
            returnString = "Viisi";
        }
        else if(parameterInt == 6)
        {
            returnString = "Kuusi";
        }
        else if(parameterInt == 7)
        {
            returnString = "Seitsemän";
        }
        else if(parameterInt == 8)
        {
            returnString = "Kahdeksan";
        }
        
        // Returns an empty string, not null, when no case matched, so the result is never null.
        return returnString;
    }
    
    /**
     * Finnish ordinal word for positions 1 to 8. Unlike integerToString there is no entry for 0,
     * so 0 returns the empty string like any other value outside 1 to 8.
     */
    public static String orderIntegerToString(int parameterInt)
    {
        String returnString = "";
        
        // Starts at 1 because there is no ordinal for 0; the chain picks at most one word.
        if(parameterInt == 1)
        {
            returnString = "Ensimmäinen";
        }
        else if(parameterInt == 2)
        {
            returnString = "Toinen";
        }
        else if(parameterInt == 3)
        {
            returnString = "Kolmas";
        }
        else if(parameterInt == 4)
        {
            returnString = "Neljäs";
        }
        else if(parameterInt == 5)
        {
            returnString = "Viides";
        }
        else if(parameterInt == 6)
        {
            returnString = "Kuudes";
        }
        else if(parameterInt == 7)
        {
            returnString = "Seitsemäs";
        }
        else if(parameterInt == 8)
        {
            returnString = "Kahdeksas";
        }
        
        // Returns "" rather than null for unmatched input such as 0, 9 or -1.
        return returnString;
    }
}
