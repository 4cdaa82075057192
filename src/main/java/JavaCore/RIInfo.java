/*
 * Pairs a reflected constructor or method with its argument types and an integer checksum that
 * callers set and read.
 */
package JavaCore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

class RIInfo
{
    protected Member _member;
    protected Class[] _argumentTypes;
    protected int _checksum;

    public RIInfo(Constructor constructor, Class[] argumentTypes)
    {
        _member = constructor;
        _argumentTypes = argumentTypes;
        // A constructor entry starts with checksum -1.
        _checksum = -1;
    }

    /**
     * _checksum is left unset here, so a method entry starts at the int default of 0 until
     * setChecksum is called.
     */
    public RIInfo(Method method, Class[] argumentTypes)
    {
        _member = method;
        _argumentTypes = argumentTypes;
    }

    public Member getMember()
    {
        return _member;
    }

    public Class[] getArgumentTypes()
    {
        return _argumentTypes;
    }
  
    public int getChecksum()
    {
        return _checksum;
    }

    public void setChecksum(int value)
    {
        _checksum = value;
    }
}
