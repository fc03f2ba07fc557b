/**
 * Places this package's elements, qualified, in its own XML namespace.
 */
@XmlSchema(namespace = "http://www.du.gov.pl/r2021/poz893/wywiad/cz6", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.gov.du.r2021.poz893.wywiad.cz6;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
