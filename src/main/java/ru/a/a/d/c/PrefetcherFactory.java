/*
 * Maps the keys "01" to "05" to prefetcher classes and creates a new prefetcher for a key on
 * request. Keys "01" and "05" both map to the direct prefetcher. The class behind "03" is fixed
 * once, when the single factory is built, from the com.sonyericsson.java.platform system property.
 */
package ru.a.a.d.c;

import java.util.Hashtable;

public final class PrefetcherFactory
{
	private static PrefetcherFactory instance = null;
	
	private Hashtable prefetchers;

	private PrefetcherFactory()
	{
		prefetchers = new Hashtable();
		prefetchers.put("02", scaledClass != null ? scaledClass : (scaledClass = loadClass("ru.a.a.d.c.ScaledVideoPrefetcher")));
		String javaPlatform = System.getProperty("com.sonyericsson.java.platform");
        // The Sony Ericsson prefetcher is used only when the property is set and does not start
        // with "JP-7". A missing property or a JP-7 value falls back to the fullscreen prefetcher.
        if (javaPlatform != null && !(javaPlatform != null && javaPlatform.startsWith("JP-7")))
		{
			prefetchers.put("03",
            		sonyEricssonClass != null ? sonyEricssonClass : (sonyEricssonClass = loadClass("ru.a.a.d.c.SonyEricssonVideoPrefetcher")));
		}
        else
        {
        	prefetchers.put("03",
            		fullscreenClass != null ? fullscreenClass : (fullscreenClass = loadClass("ru.a.a.d.c.FullscreenVideoPrefetcher")));
        }
        
        prefetchers.put("01", directClass != null ? directClass : (directClass = loadClass("ru.a.a.d.c.DirectVideoPrefetcher")));
        prefetchers.put("04", simpleClass != null ? simpleClass
        		: (simpleClass = loadClass("ru.a.a.d.c.SimpleVideoPrefetcher")));
        prefetchers.put("05", directClass != null ? directClass : (directClass = loadClass("ru.a.a.d.c.DirectVideoPrefetcher")));
	}
	
	public static PrefetcherFactory getInstance()
	{
		// If a class fails to load, the constructor throws and instance stays null, so the next
		// call tries again.
		if (instance == null)
		{
			instance = new PrefetcherFactory();
		}
		return instance;
	}
	
	/**
	 * Returns null for an unknown key or when instantiation fails. Each call gives a new thread
	 * object, which needs setSession before start() because run() reads session at once.
	 */
	public final AbstractPrefetcher createPrefetcher(final String key)
	{
		AbstractPrefetcher result = null;
		Object instance = prefetchers.get(key);
		
		if (instance != null)
		{
			Class _class = (Class) instance;
	        
	        try
            {
	        	result = (AbstractPrefetcher) _class.newInstance();
            }
            catch (Exception e)
            {
            }
            
		}
		
		return result;
	}
	
	private static Class loadClass(final String className)
    {
        Class loadedClass = null;
        try
        {
            loadedClass = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return loadedClass;
    }
	
	// классы загружаются по имени при первом обращении
    private static Class scaledClass;
    private static Class fullscreenClass;
    private static Class sonyEricssonClass;
    private static Class directClass;
    private static Class simpleClass;
}
