/*
 * Describes one channel as string fields plus a logo image that is loaded lazily.
 */
package ru.talrolor.core.model;

import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageUtils;

final public class Channel
{

    public Channel()
    {
    }

    // Loads the logo once; later calls reuse the cached image.
    final public void loadImage()
    {
        if(image == null)
        {
            // The size string is parsed first, so a null or non-numeric imageSize throws before
            // any loading starts. If the load returns null, the next call tries again.
            image = ImageUtils.loadImage(imagePath, Integer.parseInt(imageSize));
        }
    }

    public String id;
    public String title;
    public String imagePath;
    public String imageSize;
    public String genre;
    public String description;
    public String streamUrl;
    public String epg;
    public Image image;
    public String language;
}
