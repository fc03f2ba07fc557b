/**
 * Qualifies the envelope's own elements; the enclosed document keeps its own namespace.
 */
@XmlSchema(namespace = "http://www.mpips.gov.pl/xsd/csizs/otm/sd/komunikacja", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.gov.mpips.xsd.csizs.otm.sd.komunikacja;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
