/*
 * Bundles a text string with the BitmapFont that draws it and a Vector2, each readable and
 * replaceable through getters and setters. The constructor and setters keep the passed references,
 * so a Vector2 changed elsewhere also changes here.
 */
package fi.evlanor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

public class SmartText {

    private String string;
    private BitmapFont bitmapFont;
    private Vector2 vector2;

    public SmartText(String string, BitmapFont bitmapFont, Vector2 vector2){
        this.string = string;
        this.bitmapFont = bitmapFont;
        this.vector2 = vector2;
    }

    public String getString(){
        return string;
    }

    public BitmapFont getBitmapFont(){
        return bitmapFont;
    }

    public void setBitmapFont(BitmapFont bitmapFont){
        this.bitmapFont = bitmapFont;
    }

    public Vector2 getVector2(){
        return vector2;
    }

    public void setVector2(Vector2 vector2){
        this.vector2 = vector2;
    }

    public void setString(String string){
        this.string = string;
    }

}
