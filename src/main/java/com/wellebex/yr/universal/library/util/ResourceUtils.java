/*
 * Looks up resource ids and values by name, either through Resources.getIdentifier for the
 * context's package or by reflecting over the nested classes of a package's generated R class. The
 * reflective paths find the nested class whose name matches the resource type and read a static
 * field from it, printing and swallowing any lookup failure.
 */
package com.wellebex.yr.universal.library.util;

import android.content.Context;

import java.lang.reflect.Field;

/*
 * 
 * <p>Description:资源查找工具类. 本类完成从其他工程根据资源名获取其id.<br/>
 */
public class ResourceUtils
{

    /*
     * 
     * @param context 上下文.
     * 
     * @param drawableName 图片名字.
     * 
     * @return 图片ID.
     */
    public static int getDrawableId( final Context context,
            final String drawableName )
    {
        // getIdentifier returns 0 when no drawable of that name exists in the context's package.
        return context.getResources().getIdentifier( drawableName, "drawable",
                context.getPackageName() );
    }

    /*
     * 从R.java这类文件中查找资源.
     * 
     * @param packageName 包名
     * 
     * @param type 资源分类
     * 
     * @param idName 资源名字
     * 
     * @return 资源ID
     */
    public static int getResourceId( final String packageName, final String type,
            final String idName )
    {
        // Stays 0 when the class, type or field cannot be found.
        int id = 0;
        try
        {
            Class<?>[] classes = Class.forName( packageName + ".R" ).getClasses();
            Class<?> desireClass = null;

            for ( int i = 0; i < classes.length; ++i )
            {
                // Nested class names look like pkg.R$string, so the part after the dollar sign is
                // the resource type compared here.
                if ( classes[i].getName().split( "\\$" )[1].equals( type ) )
                {
                    desireClass = classes[i];

                    break;
                }
            }

            if ( desireClass != null )
            {
                // The field is static, so the object passed to getInt is ignored.
                id = desireClass.getField( idName ).getInt( desireClass );
            }
        } catch ( ClassNotFoundException e )
        {
            e.printStackTrace();
        } catch ( IllegalArgumentException e )
        {
            e.printStackTrace();
        } catch ( SecurityException e )
        {
            e.printStackTrace();
        } catch ( IllegalAccessException e )
        {
            e.printStackTrace();
        } catch ( NoSuchFieldException e )
        {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Returns the static field's value from the R class of the context's own package, or null when
     * no such type or field exists or reflection fails.
     */
    private static Object getResourceValue( final Context context, final String name,
            final String type )
    {
        String packageName = context.getPackageName();
        String fullClassname = packageName + ".R";
        try
        {
            final Class[] classes = Class.forName( fullClassname ).getClasses();
            for ( final Class clazz : classes )
            {
                // Matches the nested class by its simple name, such as styleable for R.styleable.
                if ( clazz.getSimpleName().equals( type ) )
                {
                    final Field[] fields = clazz.getFields();
                    for ( final Field field : fields )
                    {
                        if ( field.getName().equals( name ) )
                        {
                            return field.get( null );
                        }
                    }
                }
            }
        } catch ( final Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 
     * @param context 上下文.
     * 
     * @param stringName 字符串名字.
     * 
     * @return 资源ID.
     */
    public static int getStringId( final Context context, final String stringName )
    {
        return context.getResources().getIdentifier( stringName, "string",
                context.getPackageName() );
    }

    /*
     * 
     * @param context 上下文.
     * 
     * @param styleableName 名字.
     * 
     * @return 资源ID.
     */
    public static int getStyleableId( final Context context, final String styleableName )
    {
        // A styleable attribute entry is an int index; the name must exist, since a null result
        // cannot be unboxed to int.
        return (Integer) getResourceValue( context, styleableName, "styleable" );
    }

    /*
     * 
     * @param context 上下文.
     * 
     * @param styleableName 名字.
     * 
     * @return 数据.
     */
    public static int[] getStyleableArray( final Context context, final String styleableName )
    {
        // A declare-styleable name maps to an int array of attribute ids, which is what this
        // returns; null when absent.
        return (int[]) getResourceValue( context, styleableName, "styleable" );
    }
}
