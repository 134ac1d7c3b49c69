package org.odftoolkit.odfxsltrunner;

/**
 * A parameter to be passed to a <code>Transformer</code> that will apply an XSL stylesheet.
 * Parameters must be converted from String to a QName, which is an expanded name
 * in the form {namespace}localname. e.g. {http://www.example.com/wiki}param
 */
public interface XSLTParameter {

    /**
     * Return a String representation of the <code>XSLTParameter</code>.
     * 
     * @return  name of the XSLTParameter e.g. String represenation of a QName
     */
    String getName();

    /**
     * Return a String representation of the <code>XSLTParameter</code>.
     * 
     * @return  value of the XSLTParameter represented as a String
     */
    String getValue();

}
