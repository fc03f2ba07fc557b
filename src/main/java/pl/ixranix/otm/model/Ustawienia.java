package pl.ixranix.otm.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * Settings stored at <home>/.totem/ustawienia.xml. An empty schema version means the default.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
@Setter
public class Ustawienia {

  private String adresUslugiOTM;
  private Rozporzadzenie wersjaSchematow;

}
