package wawo.entity.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 *
 * ObjectFactory is solely design to create new Class instance
 */
public class ObjectFactory {

    private ObjectFactory() {
        //ObjectFactory should not be initialable
    }

    /**
     * Create new Object instance.
     *
     * @param className is type of Class
     * @return new Object instance return type of object.
     * @throws InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    public static Object getInstance(Class className) throws InstantiationException, IllegalAccessException {
        return className.newInstance();
    }

    /**
     * Create new Object instance.
     *
     * @param stringClassName is type of String
     * @return new Object instance return type of object.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    public static Object getInstance(String stringClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class cls = Class.forName(stringClassName);
        return getInstance(cls);
    }

    /**
     * Create new Object instance with only one argument.
     *
     * @param cls is type of Class
     * @param constructorType constructorType
     * @param constructorParam constructorParam
     * @return new Object instance return type of object.
     * @throws java.lang.NoSuchMethodException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.IllegalArgumentException
     * @throws java.lang.reflect.InvocationTargetException
     */
    public static Object getInstanceSingle(Class cls, Class constructorType, Object constructorParam) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return getInstance(cls, new Class[]{constructorType}, new Object[]{constructorParam});
    }

    /**
     * Create new Object instance with arguments.
     *
     * @param cls is type of Class
     * @param constructorType
     * @param constructorValue
     * @return new Object instance return type of object.
     * @throws java.lang.NoSuchMethodException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.IllegalArgumentException
     * @throws java.lang.reflect.InvocationTargetException
     */
    public static Object getInstance(Class cls, Class[] constructorType, Object[] constructorValue) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Constructor constructor = cls.getConstructor(constructorType);
        if (constructor != null) {
            return constructor.newInstance(constructorValue);
        } else {
            return cls.newInstance();
        }
    }
}
