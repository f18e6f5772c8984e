package com.zenvotro.util.misc;

import java.lang.reflect.Constructor;

/*
* Miscellaneous utility methods for data type conversions.
* Static methods.
*/
public class ValueConversionUtil {

    /**
     * Returns true if the class specified by fromClass can be
     * successfully cast to the class specified by toClass. This
     * is done by checking that toClass is assignable from
     * fromClass. Also, if toClass is a primitive type, then
     * if the Objects correponding to such primitive types are
     * both numbers or of the same java class, then assignable
     * returns true.
     *
     * @param toClass      Class for the to Object.
     * @param fromClass    Class for the from Object.
     *
     * @return true if fromClass is castable to toClass, false otherwise.
     *
     * @see java.lang.Class#isAssignableFrom
     */

    static public boolean equivalentClasses( Class toClass, Class fromClass ) {

        // This covers identical classes and subclasses. A primitive passes here only against
        // itself.
        if( toClass.isAssignableFrom( fromClass ) ) {
        
        	return true;
        }
        
        // A non-primitive target accepts only assignable classes, so no instance is created for
        // it.
        if( false == toClass.isPrimitive() ) { 
        
        	return false;
        }
        
        // toClass is a primitive.
        
        // fromClass is not a sub class or instance of the
        // Class  on which 'isAssignableFrom' was invoked.

        Object   obj1   = getDefaultValue( toClass );

        // fromClass may be a wrapper or any other class. For a non-primitive, this may run one of
        // its public constructors.
        Object   obj2   = getDefaultValue( fromClass );
        
        // Any two numeric types count as equivalent, whatever their size. For example, int and
        // Double both yield Numbers, so the result is true.
        if( (obj1 instanceof Number) && (obj2 instanceof Number) ) {
        
            // Numbers are basically assignable values.
            return true;
        }
        
        // For non-numeric primitives, the class names must
        // be equal. void, an interface or a class that could not be built has no value, and
        // matches nothing.

        if( obj1 != null && obj2 != null && obj1.getClass().getName().equals( obj2.getClass().getName() ) ) {
        
            // The classes/wrappers have the same name.
            return true ;
        }           
        
        return  false ;
        
    }    
    /**
    * Returns an instance of a java wrapper class, for a given primitive type.
    * Numeric instances are set to '0'.
    *
    * @param primitiveType  java primitive type(int, char, long, double etc)
    * @return               instance of wrapper class corresponding to primitive type.
    * @exception  IllegalArgumentException  If the Class is not a primitive Type.
    */
    public static Object getWrapperClassFor( Class primitiveType )
    throws IllegalArgumentException
    {
        // Only primitive classes are accepted, so wrapper classes such as Integer are rejected
        // here.
        if( false == primitiveType.isPrimitive() ) {
            throw new IllegalArgumentException( "Not a primitive type" ) ;
        }

        String typeName = primitiveType.getName() ;

        if( typeName.equals( "boolean" ) ) {
            return new Boolean( false ) ;
        } else if( typeName.equals( "int" ) ) {
            return new Integer( 0 ) ; // Initialize to '0'.
        } else if( typeName.equals( "float" ) ) {
            return new Float( 0.0f ) ; // Initialize to '0'.
        } else if( typeName.equals( "double" ) ) {
            return new Double( 0.0 ) ; // Initialize to '0'.
        } else if( typeName.equals( "char" ) ) {
            // char is the one type whose default is 'a' rather than a zero value.
            return new Character( 'a' ) ;
        } else if( typeName.equals( "short" ) ) {
            return new Short( (short)0 ) ; // Initialize to '0'.
        } else if( typeName.equals( "long" ) ) {
            return new Long( 0 ) ; // Initialize to '0'.
        } else if( typeName.equals( "byte" ) ) {
            return new Byte( (byte)0 ) ; // Initialize to '0'.
        } else {
            // void.class is primitive but has no case above, so it returns null.
            return null ; // This shouldn't happen.
        }
    }


    /**
     * Returns default Object instance associated with a java class(wrapper etc).
     * For numeric (primitive) objects initializes to '0' and for object types
     * it returns an instance by invoking newInstance().
     *
     * @param type The <code>Class</code> for
     *             which an instance is to be created:
     *
     * @return  an instance of the class specified by type.
     *
     * @see  java.lang.Class#newInstance
     */

    static public Object getDefaultValue( Class type ) {

        // Primitives get a wrapper holding zero, false or 'a' rather than a constructed object.
        if( type .isPrimitive() ) {

           return getWrapperClassFor( type ) ;

        } else {

            // This needs an accessible no-arg constructor. Any failure is swallowed and falls
            // through to the single-argument constructors below.
            try {
                // Attempt no-arg default object instantiation.

                return type.newInstance();

            } catch( NoSuchMethodError nse1 ) {

                // No no-arg constructor

            } catch( Exception e ) {

                // Some other problem in trying
                // to invoke a no-arg constructor

            }


            // getConstructors returns public constructors only, in no particular order, so which
            // constructor succeeds first can vary.
            Constructor[] constructors = type.getConstructors();

            // One slot is enough because only one-argument constructors are tried. The array is
            // reused on each attempt.
            Object[]      values       = new Object[1] ;

            // 1. Iterate through all the constuctors of the class.
            // 2. Check for constructors that take a single parameter.
            // 3. Get the parameter type.
            // 4. If the parameter type is a primitive,
            //       Create an instance corresponding to the wrapper class.
            //       Make a constructor call with that parameter, instantiating
            //       the object.
            // 5. If no constructor succeeds, return null
            //    indicating that the object could not be instantiated.

            for(int  k=0; k<constructors.length; k++) {

               Class params[] = constructors[k].getParameterTypes();

               if(params.length == 1) {
                       if(params[0].isPrimitive()) {
                          values[0] = getWrapperClassFor(params[0]);
                          if(values[0] != null) {
                            try {
                                // The first constructor that accepts a default primitive value
                                // wins.
                                return constructors[k].newInstance(values);

                            } catch ( Exception e ) {

                                // Some problem in trying
                                // to invoke a single-arg constructor
                            }

                         }
                      }
                  }
            }

            // null means neither a no-arg nor a single-primitive-argument public constructor could
            // build an instance.
            return null ;
        }
    }




}
