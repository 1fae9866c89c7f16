package ru.a.a.d.c;

import java.util.Hashtable;

public final class PrefetcherFactory
{
	private static PrefetcherFactory instance = null;
	
	private Hashtable prefetchers;

	private PrefetcherFactory()
	{
		prefetchers = new Hashtable();
		prefetchers.put("02", defaultClass != null ? defaultClass : (defaultClass = loadClass("ru.a.a.d.c.a")));
		String javaPlatform = System.getProperty("com.sonyericsson.java.platform");
        if (javaPlatform != null && !(javaPlatform != null && javaPlatform.startsWith("JP-7")))
		{
			prefetchers.put("03",
            		imageClass != null ? imageClass : (imageClass = loadClass("ru.a.a.d.c.d")));
		}
        else
        {
        	prefetchers.put("03",
            		bufferedClass != null ? bufferedClass : (bufferedClass = loadClass("ru.a.a.d.c.f")));
        }
        
        prefetchers.put("01", loggingClass != null ? loggingClass : (loggingClass = loadClass("ru.a.a.d.c.g")));
        prefetchers.put("04", videoControlClass != null ? videoControlClass
        		: (videoControlClass = loadClass("ru.a.a.d.c.e")));
        prefetchers.put("05", loggingClass != null ? loggingClass : (loggingClass = loadClass("ru.a.a.d.c.g")));
	}
	
	public static PrefetcherFactory getInstance()
	{
		if (instance == null)
		{
			instance = new PrefetcherFactory();
		}
		return instance;
	}
	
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
	            new StringBuffer().append("PlayerPrefetcherFactory.getInstance() error - ").append(e).toString();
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
    private static Class defaultClass;
    private static Class bufferedClass;
    private static Class imageClass;
    private static Class loggingClass;
    private static Class videoControlClass;
}
