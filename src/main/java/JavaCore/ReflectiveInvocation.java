package JavaCore;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds the public method of a name whose parameters take the actual arguments: a primitive
 * parameter takes its wrapper, and a null argument any parameter that is not primitive. Each
 * candidate is kept in an RIInfo whose checksum counts the arguments whose class is the parameter
 * type itself; the highest checksum wins.
 */
class ReflectiveInvocation
{
    public static Method findMethod(Object pObject, String pName, Object[] pArgs)
        throws NoSuchMethodException
    {
        return findMethod(pObject.getClass(), pName, pArgs, false);
    }

    public static Method findStaticMethod(Class pClass, String pName, Object[] pArgs)
        throws NoSuchMethodException
    {
        return findMethod(pClass, pName, pArgs, true);
    }

    private static Method findMethod(Class pClass, String pName, Object[] pArgs,
        boolean pStaticOnly) throws NoSuchMethodException
    {
        RIInfo lbest = null;
        Method[] lmethods = pClass.getMethods();
        int largs = (pArgs == null) ? 0 : pArgs.length;

        for (int i = 0; i < lmethods.length; i++)
        {
            Class[] ltypes = lmethods[i].getParameterTypes();
            if (!lmethods[i].getName().equals(pName) || ltypes.length != largs)
                continue;
            if (pStaticOnly && !Modifier.isStatic(lmethods[i].getModifiers()))
                continue;
            RIInfo linfo = new RIInfo(lmethods[i], ltypes);
            linfo.setChecksum(getChecksum(ltypes, pArgs));
            if (linfo.getChecksum() >= 0
                && (lbest == null || linfo.getChecksum() > lbest.getChecksum()))
                lbest = linfo;
        }
        if (lbest == null)
            throw new NoSuchMethodException(pClass.getName() + "." + pName);
        return (Method) lbest.getMember();
    }

    /**
     * -1 when an argument does not fit its parameter, else the count of exact matches.
     */
    private static int getChecksum(Class[] pTypes, Object[] pArgs)
    {
        int lsum = 0;
        for (int i = 0; i < pTypes.length; i++)
        {
            Class ltype = MethodType.methodType(pTypes[i]).wrap().returnType();
            if (pArgs[i] == null)
            {
                if (pTypes[i].isPrimitive())
                    return -1;
            }
            else if (!ltype.isInstance(pArgs[i]))
                return -1;
            else if (ltype == pArgs[i].getClass())
                lsum++;
        }
        return lsum;
    }
}
