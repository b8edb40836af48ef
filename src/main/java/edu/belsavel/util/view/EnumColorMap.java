/*
 * Maps each constant of an enum to a Color and stores the map as text lines of the form
 * NAME:rgb(r,g,b). save writes one line per constant in declaration order, and restore parses such
 * lines back into the map. The no-argument forms build the file path from the user.home property
 * joined to fSaveFile. I/O failures are swallowed, so a missing or unwritable file leaves the map
 * or the disk unchanged without notice.
 */
package edu.belsavel.util.view;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.EnumMap;

/**
 * EnumMap with help of persistance
 */
public class EnumColorMap<K extends Enum<K>> extends EnumMap<K, Color> {
    
    private static final long serialVersionUID = 1L;

    private final Class<K> myKeyType;

    private final String fSaveFile;
 
    
    public EnumColorMap(Class<K> pKeyType, String pSaveFile)
    {
        super(pKeyType);        
        myKeyType = pKeyType;
        fSaveFile = pSaveFile;
    }
 
    
    // Copy constructor
    public EnumColorMap(EnumColorMap<K> pMap, String pSaveFile)
    {
        super(pMap); 
        myKeyType = pMap.myKeyType;
        fSaveFile = pSaveFile;
    }
    
    
    public K getKeyFromString(String pS)
    {
        return Enum.valueOf(myKeyType, pS);
    }
    
    
    private String getDefaultFilename()
    {
        String lS = System.getProperty("user.home");
        
        if (lS == null)
        {
            lS = ".";
        }
        
        // Plain concatenation adds no separator, so fSaveFile has to carry its own leading one:
        // "/.app/colors" with home "/home/u" gives "/home/u/.app/colors".
        return lS + fSaveFile;
    }

    
    public void save()
    {
        save(getDefaultFilename());
    }
    
    
    public void restore()
    {
        restore(getDefaultFilename());
    }
    
    
    public void save(String pFilename)
    {
        File lFile = new File(pFilename);
        
        try
        {
            // Canonicalizing makes the path absolute, so getParentFile is non-null even for a bare
            // relative name such as "colors.txt"; createDirectory would throw on a null parent.
            lFile = lFile.getCanonicalFile();
            
            // Make sure the directory exists
            createDirectory(lFile.getParentFile());
            
            try (BufferedWriter lBW = new BufferedWriter(new FileWriter(lFile)))
            {
                // Every constant is written, including ones never put, and getRGBString writes
                // those as rgb(0,0,0), so a later restore fills them with black.
                for (K lK : myKeyType.getEnumConstants())
                {
                    @SuppressWarnings("deprecation")
                    Color lColor = this.get(lK);
                    
                    lBW.write(lK.name() + ":" + getRGBString(lColor));
                    lBW.newLine();
                }
            }
        
        }
        catch (IOException pX)
        {
        }
    }
    
    
    @SuppressWarnings("deprecation")
    public void restore(String pFilename)
    {
        File lFile = new File(pFilename);
        
        try (BufferedReader lBR = new BufferedReader(new FileReader(lFile)))
        {
            String  lLine = null;
            String[] lSplitter = null;
            
            while ((lLine = lBR.readLine()) != null)
            {
                // A valid line such as "RED:rgb(255,0,0)" splits into exactly two parts; a blank
                // line splits into one part and lands in the else branch.
                lSplitter = lLine.split(":");
                
                if (lSplitter.length == 2)
                {
                    // valueOf is outside the inner try, so an unknown name throws
                    // IllegalArgumentException to the outer Exception handler, which prints it and
                    // stops reading; entries restored before that line are kept.
                    K lK = Enum.valueOf(myKeyType, lSplitter[0]);
                    
                    if (lK != null)
                    {
                        String lRGBStr = lSplitter[1];
                        
                        try
                        {
                            // Trace for "rgb(255,0,0)": '(' is at index 3, so lBegin is 4 and the
                            // first ',' at 7 gives "255"; then 8 to 9 gives "0"; then 10 to ')' at
                            // 11 gives "0".
                            int lBegin = lRGBStr.indexOf('(') + 1;
                            int lEnd = lRGBStr.indexOf(',', lBegin);
                            
                            int lR = Integer.parseInt(lRGBStr.substring(lBegin, lEnd));
                            
                            lBegin = lEnd + 1;
                            lEnd = lRGBStr.indexOf(',', lBegin);
                            
                            int lG = Integer.parseInt(lRGBStr.substring(lBegin, lEnd));
                            
                            lBegin = lEnd + 1;
                            lEnd = lRGBStr.indexOf(')', lBegin);
                            
                            int lBu = Integer.parseInt(lRGBStr.substring(lBegin, lEnd));
                            
                            // A missing delimiter, a non-number, or a component outside 0 to 255
                            // throws inside this try and only that line is skipped, leaving the
                            // key's previous color.
                            this.put(lK, new Color(lR, lG, lBu));
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
                else
                {
                    // Thrown into the outer IOException handler, so the first malformed line
                    // silently ends the restore.
                    throw new IOException("Invalid line in FovColors file: " + lLine);
                }
            }
            
        }
        catch (IOException pX)
        {
        }
        catch (Exception lX)
        {
            System.err.println("Unexpected exception restoring colors: " + lX);
            lX.printStackTrace();
        }
    }
    
    
    protected static void createDirectory(File pDir)
    {
        // mkdir creates only the last level; if a higher directory is missing, the message is
        // printed and the following FileWriter fails into the silent handler in save.
        if (!pDir.isDirectory() && !pDir.mkdir())
        {
            System.err.println("Cannot create directory " + pDir);
        }
    }
    
    
    public static String getRGBString(Color pColor)
    {
        if (pColor == null)
        {
            pColor = Color.black;
        }
        
        String lXML = "rgb(%d,%d,%d)";
        
        return String.format(lXML, pColor.getRed(), pColor.getGreen(), pColor.getBlue());
    }
    
}
