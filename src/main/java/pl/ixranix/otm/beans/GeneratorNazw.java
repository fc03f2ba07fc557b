/*
 * Names beans that lack an explicit name after their fully qualified class name, so equal simple
 * names in different packages don't clash.
 */
package pl.ixranix.otm.beans;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;

public class GeneratorNazw extends AnnotationBeanNameGenerator {

  @Override
  public String buildDefaultBeanName(BeanDefinition definicja) {
    return definicja.getBeanClassName();
  }

}
