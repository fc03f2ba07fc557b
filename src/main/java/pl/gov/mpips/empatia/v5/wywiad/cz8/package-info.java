/**
 * This namespace tells this Dokument root apart from the other Dokument roots.
 */
@XmlSchema(namespace = "http://www.mpips.gov.pl/empatia/v5/wywiad/cz8", elementFormDefault = XmlNsForm.QUALIFIED)
package pl.gov.mpips.empatia.v5.wywiad.cz8;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
