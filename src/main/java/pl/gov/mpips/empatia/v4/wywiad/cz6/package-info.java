/**
 * Qualifies every element of the classes in package cz6 with this namespace.
 */
@XmlSchema(namespace = "http://www.mpips.gov.pl/empatia/v4/wywiad/cz6", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.gov.mpips.empatia.v4.wywiad.cz6;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
