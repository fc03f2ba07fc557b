/**
 * Qualifies every cz7 element with this namespace and sends every LocalDate property here,
 * dataWywiadu and dataUr, through AdapterDaty.
 */
@XmlSchema(namespace = "http://www.mpips.gov.pl/empatia/v4/wywiad/cz7", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlJavaTypeAdapter(value = AdapterDaty.class, type = LocalDate.class)
package pl.gov.mpips.empatia.v4.wywiad.cz7;

import java.time.LocalDate;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import pl.ixranix.otm.converters.AdapterDaty;
